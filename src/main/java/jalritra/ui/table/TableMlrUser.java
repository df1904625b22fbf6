/*
 * Shows the user chemicals predicted by an MLR QSAR model as a sortable table with columns for ID,
 * name, SMILES, predicted endpoint and extended leverage, then each descriptor. Predictions and
 * leverages are computed from the model for each chemical while the table is built. Missing
 * descriptor values appear as NaN. Selecting a row draws its structure, points the MLR charts at
 * the chemical's position in the list and refreshes the user neighbors.
 */
package jalritra.ui.table;

import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jalritra.chemical.Chemical;
import jalritra.qsar.mlr.AbstractQsarMlr;
import jalritra.table.TableModel;
import jalritra.ui.Depict;
import jalritra.ui.FrameObserver;
import jalritra.ui.chart.ChartObserverMlr;

/**
 * Class used to display Table View of the user chemicals predicted by the given MLR QSAR model.
 */
public final class TableMlrUser extends AbstractTable {
    /**
     * Chemicals shown as rows, in list order; IDs count from 1 in that order.
     */
    private final List<Chemical> chem_list;
    private final AbstractQsarMlr qsar;

    private static MouseListener mouse_listen;
    private static KeyListener key_listen;

    public TableMlrUser(final FrameObserver frame_obs, final Depict depict, final AbstractQsarMlr qsar) {
        super(frame_obs, depict);
        this.chem_list = frame_obs.get_pred_subj().get_chemicals();
        this.qsar = qsar;
        build_controller();
        build_display();
    }

    @Override
    public void update_mol_selection() {
        depict.draw(get_row_selection(qsar.get_dataset().get_smiles_col_name()));
        // The chart index is the chemical's position in chem_list, found by name, because sorting
        // can reorder rows.
        frame_obs.get_chart_mlr_obs().update_mol_charts(get_mol_index(), 1, ChartObserverMlr.NeighSeries.NONE);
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
        table.setModel(new TableModel(fill_col_name(get_header_col_name()), fill_data()));
        set_table_col_size(100);
        set_sorter();
    }

    private Object[][] fill_data() {
        // Width is the five fixed headers plus one column per descriptor.
        final Object[][] data = new Object[chem_list.size()][
                get_header_col_name().size() + qsar.get_dataset().get_descriptors_num()];

        final List<String> id   = new ArrayList<>();

        final List<String> name   = new ArrayList<>();
        final List<String> smiles = new ArrayList<>();
        final List<Double> predictions = new ArrayList<>();
        final List<Double> exthat      = new ArrayList<>();

        int cnt = 1;
        for (Chemical chemical : chem_list) {
            id.add(Integer.toString(cnt++));

            name.add(chemical.get_name());
            smiles.add(chemical.get_smiles());
            // Both values are computed once here, while the table is being built, for each
            // chemical.
            predictions.add(qsar.calc_endpoint(chemical));
            exthat.add(qsar.calc_ext_hat(chemical));
        }

        column_class.clear();

        int col_indx = 0;
        fill_string_column(data, col_indx++, id);
        column_class.add(String.class);
        fill_string_column(data, col_indx++, name);
        column_class.add(String.class);
        fill_string_column(data, col_indx++, smiles);
        column_class.add(String.class);
        fill_double_column(data, col_indx++, predictions);
        column_class.add(Double.class);
        fill_double_column(data, col_indx++, exthat);
        column_class.add(Double.class);

        int row_indx = 0;
        int end_indx = 0;
        for(Chemical chemical : chem_list) {
            // Descriptor values start right after the five fixed columns.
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

        // Adds one Double type per descriptor column. Example: 5 fixed columns and 3 descriptors
        // give end_indx 8, so 3 types are added.
        int size_diff = (end_indx - column_class.size());
        for(int i = 0; i < size_diff; i++) {
            column_class.add(Double.class);
        }

        return data;
    }

    private List<String> get_header_col_name() {
        final List<String> header = new ArrayList<>();

        header.add("ID");
        header.add(qsar.get_dataset().get_object_col_name());
        header.add(qsar.get_dataset().get_smiles_col_name());
        header.add("Pred. " + qsar.get_endpoint());
        // The leverage header carries the model's h* threshold next to the dataset's hat column
        // name.
        header.add(qsar.get_dataset().get_hat_col_name() + " (h* = " + qsar.get_hstar() + ")");

        return header;
    }

    /**
     * Returns the position of the first chemical whose name equals the selected row's object
     * value. Duplicate names map to the earliest one, and no match yields the list size.
     */
    private int get_mol_index() {
        String mol = get_row_selection(qsar.get_dataset().get_object_col_name());
        int i = 0;
        for (Chemical chemical : chem_list) {
            if (chemical.get_name().equals(mol)) {
                break;
            }
            i++;
        }

        return i;
    }
}
