/*
 * Lists training objects by distance, one row per name, and draws whichever listed object is
 * selected.
 */
package jalritra.ui.table;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jalritra.qsar.Dataset;
import jalritra.table.TableModel;
import jalritra.ui.Depict;
import jalritra.ui.FrameObserver;

/**
 * Class used to display the nearest training objects of the selected chemical.
 */
public final class TableNeighbors extends AbstractTable {
    public TableNeighbors(final FrameObserver frame_obs, final Depict depict) {
        super(frame_obs, depict);
    }

    @Override
    public void update_mol_selection() {
        final Dataset dataset = frame_obs.get_dataset();
        // Neighbours are training objects, so the SMILES is found by looking the selected name up
        // in the training set.
        depict.draw(dataset.get_smiles().get(dataset.get_objects_name().indexOf(get_row_selection("Name"))));
    }

    @Override
    public void display(final Map<Double, ArrayList<String>> neighbors) {
        final List<Object[]> rows = new ArrayList<>();
        neighbors.forEach((dist, names) -> names.forEach(name -> rows.add(new Object[] {dist, name})));
        // A new model replaces the rows and clears the selection, so the previous choice is not
        // redrawn.
        table.setModel(new TableModel(new Object[] {"Distance", "Name"}, rows.toArray(new Object[0][])));
    }
}
