/*
 * Checks the MLR fit against Commons Math's OLSMultipleLinearRegression and checks the LDA
 * posteriors against values worked by hand from a five-row file.
 */
package jalritra.qsar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.apache.commons.math3.stat.regression.OLSMultipleLinearRegression;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jalritra.chemical.Chemical;
import jalritra.qsar.lda.QsarLdaPooled;
import jalritra.qsar.mlr.QsarMlrOls;

public class QsarTest {
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void least_squares_predictions_and_leverages_match_the_textbook_regression() throws IOException {
        final Dataset dataset = new Dataset(Paths.get("data/mlr.csv"));
        // Constructed only for its side effect of filling the dataset's prediction and leverage
        // lists.
        new QsarMlrOls(dataset);
        final double[][] x = dataset.get_chemicals().stream().map(dataset::get_descr_values).toArray(double[][]::new);
        final OLSMultipleLinearRegression ols = new OLSMultipleLinearRegression();
        // OLSMultipleLinearRegression adds an intercept column by default, matching the leading 1
        // of get_x.
        ols.newSampleData(dataset.get_exp_endp().stream().mapToDouble(Double::doubleValue).toArray(), x);
        for (int i = 0; i < x.length; i++) {
            // Fitted values are observed minus residual, and leverages are the diagonal of the hat
            // matrix.
            assertEquals(dataset.get_exp_endp().get(i) - ols.estimateResiduals()[i], dataset.get_pred_endp().get(i), 1e-9);
            assertEquals(ols.calculateHat().getEntry(i, i), dataset.get_hat().get(i), 1e-9);
        }
    }

    @Test
    public void lda_posteriors_follow_pooled_variance_and_priors_in_first_seen_class_order() throws IOException {
        final Path csv = tmp.newFile().toPath();
        // Classes appear as b then a; b holds 4 and 6 and a holds 0, 2 and 1 on the single
        // descriptor D.
        Files.write(csv, List.of("N,S,C,D", "a,C,b,4", "b,C,a,0", "c,C,b,6", "d,C,a,2", "e,C,a,1"));
        final QsarLdaPooled qsar = new QsarLdaPooled(new Dataset(csv));
        final String[] header = {"N", "S", "D"};
        // Only the D header and the start index 2 matter, because get_descr_values looks
        // descriptors up by the dataset's own names.
        final Map<String, Double> post = qsar.calc_post_prob(new Chemical(header, new String[] {"x", "C", "1"}, 2));
        assertArrayEquals(new Object[] {"b", "a"}, post.keySet().toArray());
        // Means 5 and 1, pooled variance 4/3, priors 2/5 and 3/5: the log odds of a over b are 9 - 3x + ln 1.5.
        assertEquals(1.0 / (1.0 + Math.exp(-6.0) / 1.5), post.get("a"), 1e-12);
        // At x = 3 the log odds of a over b reduce to ln 1.5, so b gets 1/2.5.
        assertEquals(0.4, qsar.calc_post_prob(new Chemical(header, new String[] {"x", "C", "3"}, 2)).get("b"), 1e-12);
    }
}
