/*
 * Fits the linear discriminant model in its constructor: per-class sums and counts, then means and
 * class shares, then the pooled within-class covariance, whose inverse AbstractQsarLda scores
 * with.
 */
package jalritra.qsar.lda;

import java.util.List;

import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;

import jalritra.qsar.Dataset;

/**
 * Class used to fit an LDA QSAR model: class means, priors as class shares, pooled within-class covariance.
 */
public final class QsarLdaPooled extends AbstractQsarLda {
    public QsarLdaPooled(final Dataset dataset) {
        super(dataset);
        final List<String> labels = dataset.get_endp();
        final int n = labels.size();
        for (int i = 0; i < n; i++) {
            // priors holds raw counts at this point, so they can divide the summed vectors into
            // means before becoming shares.
            means.merge(labels.get(i), x(i), RealVector::add);
            priors.merge(labels.get(i), 1.0, Double::sum);
        }
        means.replaceAll((cls, sum) -> sum.mapDivide(priors.get(cls)));
        priors.replaceAll((cls, count) -> count / n);
        RealMatrix cov = MatrixUtils.createRealMatrix(dataset.get_descriptors_num(), dataset.get_descriptors_num());
        for (int i = 0; i < n; i++) {
            final RealVector dev = x(i).subtract(means.get(labels.get(i)));
            cov = cov.add(dev.outerProduct(dev));
        }
        // The scatter is divided by n − K, e.g. 5 objects in 2 classes gives 3; a singular
        // covariance, such as one from a descriptor constant within every class, makes getInverse
        // throw SingularMatrixException.
        cov_inv = new LUDecomposition(cov.scalarMultiply(1.0 / (n - means.size()))).getSolver().getInverse();
    }

    private RealVector x(final int i) {
        return MatrixUtils.createRealVector(dataset.get_descr_values(dataset.get_chemicals().get(i)));
    }
}
