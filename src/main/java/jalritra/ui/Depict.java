/*
 * Shows a chemical as a 300-pixel square 2D drawing made by CDK from its SMILES, or shows the
 * parser's message when the SMILES cannot be read.
 */
package jalritra.ui;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.openscience.cdk.depict.DepictionGenerator;
import org.openscience.cdk.exception.CDKException;
import org.openscience.cdk.silent.SilentChemObjectBuilder;
import org.openscience.cdk.smiles.SmilesParser;

/**
 * Class used to draw the 2D structure of the selected chemical.
 */
public final class Depict extends JLabel {
    private static final int SIZE = 300;

    public Depict() {
        setPreferredSize(new Dimension(SIZE, SIZE));
    }

    public void draw(final String smiles) {
        try {
            setIcon(new ImageIcon(new DepictionGenerator().withSize(SIZE, SIZE).withZoom(2.0)
                    .depict(new SmilesParser(SilentChemObjectBuilder.getInstance()).parseSmiles(smiles)).toImg()));
            setText(null);
        } catch (CDKException e) {
            // Clearing the icon removes the previous structure, and the html wrapper lets a long
            // message wrap inside the label.
            setIcon(null);
            setText("<html>" + e.getMessage() + "</html>");
        }
    }
}
