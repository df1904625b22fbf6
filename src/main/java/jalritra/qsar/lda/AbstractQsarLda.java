/*
 * Holds the fitted parameters of a linear discriminant model, which a subclass constructor must
 * fill, and turns a chemical's descriptor vector into one posterior per class. means and priors
 * share keys in first-seen class order, matching get_classes, and one cov_inv serves every class.
 */
package jalritra.qsar.lda;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;

import jalritra.chemical.Chemical;
import jalritra.qsar.Dataset;

/**
 * Class used to predict with an LDA QSAR model: class posteriors, in get_classes order, from the class means, priors
 * and inverse pooled covariance.
 */
public abstract class AbstractQsarLda {
    protected final Dataset dataset;
    protected final Map<String, RealVector> means = new LinkedHashMap<>();
    protected final Map<String, Double> priors = new LinkedHashMap<>();
    protected RealMatrix cov_inv;

    protected AbstractQsarLda(final Dataset dataset) {
        this.dataset = dataset;
    }

    public Dataset get_dataset() {
        return dataset;
    }

    public String get_endpoint() {
        return dataset.get_endp_col_name();
    }

    public List<String> get_classes() {
        return dataset.get_endp().stream().distinct().collect(Collectors.toList());
    }

    public Map<String, Double> calc_post_prob(final Chemical chemical) {
        final RealVector x = MatrixUtils.createRealVector(dataset.get_descr_values(chemical));
        final Map<String, Double> scores = new LinkedHashMap<>();
        for (String cls : means.keySet()) {
            final RealVector w = cov_inv.operate(means.get(cls));
            // Discriminant score x·Σ⁻¹μ − ½μ·Σ⁻¹μ + ln prior; the term quadratic in x is the same
            // for every class under a pooled covariance, so it is left out.
            scores.put(cls, x.dotProduct(w) - 0.5 * means.get(cls).dotProduct(w) + Math.log(priors.get(cls)));
        }
        // Subtracting the largest score keeps the largest term at exp(0) = 1, so scores in the
        // hundreds cannot overflow, while the ratios and hence the posteriors stay the same; a NaN
        // descriptor makes every score and posterior NaN.
        final double max = Collections.max(scores.values());
        scores.replaceAll((cls, score) -> Math.exp(score - max));
        final double sum = scores.values().stream().mapToDouble(Double::doubleValue).sum();
        scores.replaceAll((cls, score) -> score / sum);
        return scores;
    }
}
