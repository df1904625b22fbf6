/*
 * Holds fitted MLR coefficients and (XᵀX)⁻¹, which a subclass constructor must set, and predicts
 * an endpoint and a leverage for any chemical from its descriptor vector with a leading 1 for the
 * intercept.
 */
package jalritra.qsar.mlr;

import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;

import jalritra.chemical.Chemical;
import jalritra.qsar.Dataset;

/**
 * Class used to predict with an MLR QSAR model: intercept first, then one coefficient per descriptor.
 */
public abstract class AbstractQsarMlr {
    protected final Dataset dataset;
    protected RealVector coeff;
    protected RealMatrix xtx_inv;

    protected AbstractQsarMlr(final Dataset dataset) {
        this.dataset = dataset;
    }

    public Dataset get_dataset() {
        return dataset;
    }

    public String get_endpoint() {
        return dataset.get_endp_col_name();
    }

    public double get_hstar() {
        // Warning leverage h* = 3(p+1)/n, e.g. 2 descriptors and 12 objects give 3·3/12 = 0.75.
        return 3.0 * (dataset.get_descriptors_num() + 1) / dataset.get_object_num();
    }

    public double calc_endpoint(final Chemical chemical) {
        return coeff.dotProduct(get_x(chemical));
    }

    public double calc_ext_hat(final Chemical chemical) {
        final RealVector x = get_x(chemical);
        // Leverage h = xᵀ(XᵀX)⁻¹x; for a training chemical this equals its diagonal entry of the
        // hat matrix.
        return xtx_inv.operate(x).dotProduct(x);
    }

    protected RealVector get_x(final Chemical chemical) {
        return new ArrayRealVector(new double[] {1.0}).append(new ArrayRealVector(dataset.get_descr_values(chemical)));
    }
}
