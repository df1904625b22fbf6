/*
 * Holds one parsed CSV row as a name, a SMILES string and a map from descriptor column name to
 * value.
 */
package jalritra.chemical;

import java.util.HashMap;
import java.util.Map;

/**
 * Class used to hold a chemical: its name, SMILES and descriptor values.
 */
public final class Chemical {
    private final String name;
    private final String smiles;
    /**
     * Only filled fields get a key, so get_descriptor returns null for a blank field or for a name
     * the header lacks.
     */
    private final Map<String, Double> descriptors = new HashMap<>();

    /**
     * Descriptors start at column first_descr. An empty field is one the chemical lacks.
     */
    public Chemical(final String[] header, final String[] row, final int first_descr) {
        this.name = row[0];
        this.smiles = row[1];
        // The row must have at least as many fields as the header, and a non-numeric field throws
        // NumberFormatException from Double.valueOf.
        for (int i = first_descr; i < header.length; i++) {
            if (!row[i].isEmpty()) {
                descriptors.put(header[i], Double.valueOf(row[i]));
            }
        }
    }

    public String get_name() {
        return name;
    }

    public String get_smiles() {
        return smiles;
    }

    public Double get_descriptor(final String descr) {
        return descriptors.get(descr);
    }
}
