/*
 * Reads a training CSV whose first three columns are object name, SMILES and endpoint, with
 * descriptors from the fourth column, and exposes its columns as lists in row order. The endpoint
 * stays text, so the LDA model uses it as class labels while the MLR model parses it to numbers.
 * The pred_endp and hat lists start empty and are filled by QsarMlrOls in chemical order, so index
 * i in them matches row i.
 */
package jalritra.qsar;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import jalritra.chemical.Chemical;

/**
 * Class used to hold a training set: object name, SMILES, endpoint, then descriptor columns, and the values an MLR model fits.
 */
public final class Dataset extends PredictionSubject {
    private static final String POST_PROB = "P. ";

    private final List<Double> pred_endp = new ArrayList<>();
    private final List<Double> hat = new ArrayList<>();

    public Dataset(final Path csv) throws IOException {
        super(csv, 3);
    }

    public String get_object_col_name() {
        return header[0];
    }

    public String get_smiles_col_name() {
        return header[1];
    }

    public String get_endp_col_name() {
        return header[2];
    }

    public String get_hat_col_name() {
        return "Hat";
    }

    public List<String> get_descr_name() {
        return Arrays.asList(header).subList(3, header.length);
    }

    public int get_descriptors_num() {
        return header.length - 3;
    }

    public int get_object_num() {
        return rows.size();
    }

    public List<String> get_objects_name() {
        return get_chemicals().stream().map(Chemical::get_name).collect(Collectors.toList());
    }

    public List<String> get_smiles() {
        return get_chemicals().stream().map(Chemical::get_smiles).collect(Collectors.toList());
    }

    public List<Double> get_descriptor(final String descr) {
        return get_chemicals().stream().map(chemical -> chemical.get_descriptor(descr)).collect(Collectors.toList());
    }

    /**
     * Values follow get_descr_name order, so they line up with the model coefficients and with
     * other chemicals' vectors; a descriptor the chemical lacks becomes NaN, e.g. a blank second
     * descriptor gives {v1, NaN}.
     */
    public double[] get_descr_values(final Chemical chemical) {
        return get_descr_name().stream().map(chemical::get_descriptor)
                .mapToDouble(value -> value == null ? Double.NaN : value).toArray();
    }

    public List<String> get_endp() {
        return rows.stream().map(row -> row[2]).collect(Collectors.toList());
    }

    /**
     * Throws NumberFormatException if any endpoint is not a number.
     */
    public List<Double> get_exp_endp() {
        return get_endp().stream().map(Double::valueOf).collect(Collectors.toList());
    }

    public List<Double> get_pred_endp() {
        return pred_endp;
    }

    public List<Double> get_hat() {
        return hat;
    }

    /**
     * One name per distinct endpoint in first-seen order, e.g. endpoints low, high, low give P.
     * low and P. high; get_class_from_post_prob_col_name strips the prefix back off.
     */
    public List<String> get_post_prob_col_names() {
        return get_endp().stream().distinct().map(cls -> POST_PROB + cls).collect(Collectors.toList());
    }

    public String get_class_from_post_prob_col_name(final String col_name) {
        return col_name.substring(POST_PROB.length());
    }
}
