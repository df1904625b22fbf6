/*
 * Shows the training set of an MLR QSAR model as a sortable table with columns for ID, object
 * name, SMILES, experimental endpoint, predicted endpoint and leverage (hat), then every
 * descriptor. The leverage header also shows the h* threshold. All values are read from the
 * model's dataset. Selecting a row draws its structure, points the MLR charts at the matching
 * object and refreshes the training neighbors.
 */
package jalritra.ui.table;

import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jalritra.qsar.mlr.AbstractQsarMlr;
import jalritra.table.TableModel;
import jalritra.ui.Depict;
import jalritra.ui.FrameObserver;
import jalritra.ui.chart.ChartObserverMlr;

/**
 * Class used to display Table View of the given MLR QSAR model.
 */
public final class TableMlrTrain extends AbstractTable {
    private final AbstractQsarMlr qsar;

    private static MouseListener mouse_listen;
    private static KeyListener key_listen;

    public TableMlrTrain(final FrameObserver frame_obs, final Depict depict, final AbstractQsarMlr qsar) {
        super(frame_obs, depict);
        this.qsar = qsar;
        build_controller();
        build_display();
    }

    @Override
    public void update_mol_selection() {
        depict.draw(get_row_selection(qsar.get_dataset().get_smiles_col_name()));
        // The charts take the object's index in the dataset rather than the row position, because
        // sorting can reorder rows.
        frame_obs.get_chart_mlr_obs().update_mol_charts(get_mol_index(), 0, ChartObserverMlr.NeighSeries.NONE);
        frame_obs.update_train_neighbors();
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
        // One row per dataset object; width is the six fixed headers plus one per descriptor.
        final Object[][] data = new Object[qsar.get_dataset().get_object_num()][
                get_header_col_name().size() + qsar.get_dataset().get_descriptors_num()];

        final List<String> id = new ArrayList<>();

        final int obj_num = qsar.get_dataset().get_object_num();
        // IDs are 1-based dataset positions, set before any sorting.
        for (int i = 1; i <= obj_num; i++) {
            id.add(Integer.toString(i));
        }

        column_class.clear();

        int col_indx = 0;
        fill_string_column(data, col_indx++, id);
        column_class.add(String.class);
        fill_string_column(data, col_indx++, qsar.get_dataset().get_objects_name());
        column_class.add(String.class);
        fill_string_column(data, col_indx++, qsar.get_dataset().get_smiles());
        column_class.add(String.class);
        fill_double_column(data, col_indx++, qsar.get_dataset().get_exp_endp());
        column_class.add(Double.class);
        fill_double_column(data, col_indx++, qsar.get_dataset().get_pred_endp());
        column_class.add(Double.class);
        fill_double_column(data, col_indx++, qsar.get_dataset().get_hat());
        column_class.add(Double.class);

        // Descriptor columns follow the six fixed ones, in descriptor-name order, each filled from
        // the dataset's values for that descriptor.
        for (String descr : qsar.get_dataset().get_descr_name()) {
            fill_double_column(data, col_indx++, qsar.get_dataset().get_descriptor(descr));
            column_class.add(Double.class);
        }

        return data;
    }

    private List<String> get_header_col_name() {
        final List<String> header = new ArrayList<>();

        header.add("ID");
        header.add(qsar.get_dataset().get_object_col_name());
        header.add(qsar.get_dataset().get_smiles_col_name());
        header.add("Exp. " + qsar.get_endpoint());
        header.add("Pred. " + qsar.get_endpoint());
        // The leverage header carries the model's h* value; with h* of 0.5 it ends in "(h* =
        // 0.5)".
        header.add(qsar.get_dataset().get_hat_col_name() + " (h* = " + qsar.get_hstar() + ")");

        return header;
    }

    /**
     * Finds the selected row's dataset index by comparing its object name with the dataset names
     * in order. The first match wins, so duplicate names map to the earliest one, and a name that
     * is not found yields the number of objects.
     */
    private int get_mol_index() {
        String mol = get_row_selection(qsar.get_dataset().get_object_col_name());
        int i = 0;
        for (String object : qsar.get_dataset().get_objects_name()) {
            if (object.equals(mol)) {
                break;
            }
            i++;
        }

        return i;
    }
}
