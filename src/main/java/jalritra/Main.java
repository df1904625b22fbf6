/*
 * Reads the training CSV and the user CSV on the calling thread, then builds the window on the
 * Swing event thread around a model fitted to the training set. Arguments are the model kind, the
 * training path and the user path, and the training path is also the window title; fewer than
 * three arguments throws before any window appears.
 */
package jalritra;

import java.io.IOException;
import java.nio.file.Paths;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import jalritra.qsar.Dataset;
import jalritra.qsar.PredictionSubject;
import jalritra.qsar.lda.QsarLdaPooled;
import jalritra.qsar.mlr.QsarMlrOls;
import jalritra.ui.FrameObserver;

/**
 * Class used to start the program: mlr|lda TRAINING.csv USER.csv.
 */
public final class Main {
    public static void main(final String[] args) throws IOException {
        final Dataset dataset = new Dataset(Paths.get(args[1]));
        final PredictionSubject pred_subj = new PredictionSubject(Paths.get(args[2]));
        SwingUtilities.invokeLater(() -> {
            final JFrame frame = new JFrame(args[1]);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            // Any first argument other than mlr selects the LDA model.
            frame.add(args[0].equals("mlr") ? new FrameObserver(new QsarMlrOls(dataset), pred_subj)
                    : new FrameObserver(new QsarLdaPooled(dataset), pred_subj));
            frame.setSize(1200, 700);
            frame.setVisible(true);
        });
    }
}
