/*
 * Fits ordinary least squares in its constructor through the normal equations, then writes each
 * training chemical's prediction and leverage into the dataset's lists in chemical order.
 */
package jalritra.qsar.mlr;

import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealMatrix;

import jalritra.chemical.Chemical;
import jalritra.qsar.Dataset;

/**
 * Class used to fit an MLR QSAR model by ordinary least squares on the training set.
 */
public final class QsarMlrOls extends AbstractQsarMlr {
    public QsarMlrOls(final Dataset dataset) {
        super(dataset);
        final RealMatrix x = MatrixUtils.createRealMatrix(dataset.get_object_num(), dataset.get_descriptors_num() + 1);
        for (int i = 0; i < dataset.get_object_num(); i++) {
            x.setRowVector(i, get_x(dataset.get_chemicals().get(i)));
        }
        // A singular XᵀX, e.g. from a constant descriptor or from fewer objects than coefficients,
        // makes getInverse throw.
        xtx_inv = new LUDecomposition(x.transpose().multiply(x)).getSolver().getInverse();
        coeff = xtx_inv.operate(x.transpose().operate(MatrixUtils.createRealVector(
                dataset.get_exp_endp().stream().mapToDouble(Double::doubleValue).toArray())));
        // Appends n values to each list, so indices match rows only if the lists were empty
        // beforehand.
        for (Chemical chemical : dataset.get_chemicals()) {
            dataset.get_pred_endp().add(calc_endpoint(chemical));
            dataset.get_hat().add(calc_ext_hat(chemical));
        }
    }
}
