/*
 * Builds a sortable table of user chemicals classified by an LDA QSAR model, one row per chemical
 * from the frame observer's prediction subject. The constructor wires the listeners and then fills
 * the table model. For each chemical, fill_data gets the posterior probability of each class,
 * picks the predicted class and appends the chemical's descriptor values, rebuilding the inherited
 * column_class list in step with the columns it writes. Selecting a row draws its SMILES and asks
 * the frame observer to refresh the user neighbors.
 */
package jalritra.ui.table;

import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jalritra.chemical.Chemical;
import jalritra.qsar.lda.AbstractQsarLda;
import jalritra.table.TableModel;
import jalritra.ui.Depict;
import jalritra.ui.FrameObserver;

/**
 * Class used to display Table View of the given LDA QSAR model.
 */
public final class TableLdaUser extends AbstractTable {
    /**
     * Chemicals shown as rows, in list order; the ID column numbers them from 1 in that order,
     * before any sorting.
     */
    private final List<Chemical> chem_list;
    private final AbstractQsarLda qsar;

    private static MouseListener mouse_listen;
    private static KeyListener key_listen;

    public TableLdaUser(final FrameObserver frame_obs, final Depict depict, final AbstractQsarLda qsar) {
        super(frame_obs, depict);
        this.chem_list = frame_obs.get_pred_subj().get_chemicals();
        this.qsar = qsar;
        build_controller();
        build_display();
    }

    @Override
    public void update_mol_selection() {
        // The selected row's value in the SMILES column is what gets drawn, so the header must
        // keep the dataset's SMILES column name.
        depict.draw(get_row_selection(qsar.get_dataset().get_smiles_col_name()));
        frame_obs.update_user_neighbors();
    }

    @Override
    public void display(final Map<Double, ArrayList<String>> neighbors) {
        // This view has no neighbor display, and calling this throws.
        throw new UnsupportedOperationException("Not supported.");
    }

    private void build_controller() {
        add_mouse_listener(mouse_listen);
        add_key_listener(key_listen);
    }

    private void build_display() {
        // fill_data also clears and refills column_class, so the model's data and the column types
        // come from the same pass.
        table.setModel(new TableModel(fill_col_name(get_header_col_name()), fill_data()));
        set_table_col_size(100);
        set_sorter();
    }

    private Object[][] fill_data() {
        // Width is the fixed header (ID, name, SMILES, predicted class, one column per posterior)
        // plus one column per descriptor.
        final Object[][] data = new Object[chem_list.size()][
                get_header_col_name().size() + qsar.get_dataset().get_descriptors_num()];

        final List<String> id      = new ArrayList<>();
        final List<String> name    = new ArrayList<>();
        final List<String> smiles  = new ArrayList<>();
        final List<String> predCls = new ArrayList<>();
        final List<List<Double>> probts = new ArrayList<>();

        // One list per class; probts is indexed by posterior column position, so there must be at
        // least as many classes as posterior column names.
        final int postprobnum = qsar.get_classes().size();
        for (int i = 0; i < postprobnum; i++) {
            probts.add(new ArrayList<>());
        }

        int cnt = 1;
        for (Chemical chemical : chem_list) {
            id.add(Integer.toString(cnt++));

            name.add(chemical.get_name());
            smiles.add(chemical.get_smiles());
            Map<String, Double> probmap = qsar.calc_post_prob(chemical);
            // The first key of the map is the starting candidate, and the loop below replaces it
            // with any class whose posterior is strictly larger, so ties keep the earlier class.
            // Example: with posteriors A=0.2 and B=0.7, B is predicted.
            String predClass = probmap.keySet().iterator().next();
            Double postProbMax = probmap.get(predClass);

            int clsnum = 0;
            for (String colname : qsar.get_dataset().get_post_prob_col_names()) {
                String cls = qsar.get_dataset().get_class_from_post_prob_col_name(colname);
                Double postProb = probmap.get(cls);
                probts.get(clsnum).add(postProb);
                clsnum++;

                if(postProb > postProbMax) {
                    predClass = cls;
                    postProbMax = postProb;
                }
            }
            predCls.add(predClass);
        }

        // Types are rebuilt to match the columns about to be written: four String columns, then
        // one Double per posterior.
        column_class.clear();

        int col_indx = 0;
        fill_string_column(data, col_indx++, id);
        column_class.add(String.class);
        fill_string_column(data, col_indx++, name);
        column_class.add(String.class);
        fill_string_column(data, col_indx++, smiles);
        column_class.add(String.class);
        fill_string_column(data, col_indx++, predCls);
        column_class.add(String.class);
        for (List<Double> probt : probts) {
            fill_double_column(data, col_indx++, probt);
            column_class.add(Double.class);
        }

        int row_indx = 0;
        int end_indx = 0;
        for(Chemical chemical : chem_list) {
            // Descriptor values start right after the posterior columns.
            int dsc_indx = col_indx;
            for (String descr : qsar.get_dataset().get_descr_name()) {
                Double descr_val = chemical.get_descriptor(descr);
                // A descriptor the chemical lacks is shown as NaN so the column stays numeric.
                data[row_indx][dsc_indx] = (descr_val == null ? Double.NaN : descr_val.doubleValue());
                dsc_indx++;
            }
            end_indx = dsc_indx;
            row_indx++;
        }

        // end_indx is col_indx plus the descriptor count, so this adds one Double type per
        // descriptor column. Example: 4 fixed plus 2 posteriors gives 6, and with 5 descriptors
        // end_indx is 11, so 5 types are added.
        int size_diff = (end_indx - column_class.size());
        for(int i = 0; i < size_diff; i++) {
            column_class.add(Double.class);
        }

        return data;
    }

    /**
     * Header order must match the column order written by fill_data; descriptor names are not part
     * of this list.
     */
    private List<String> get_header_col_name() {
        final List<String> header = new ArrayList<>();

        header.add("ID");
        header.add(qsar.get_dataset().get_object_col_name());
        header.add(qsar.get_dataset().get_smiles_col_name());
        header.add("Pred. " + qsar.get_endpoint());
        for (String col_name : qsar.get_dataset().get_post_prob_col_names()) {
            header.add(col_name);
        }

        return header;
    }
}
