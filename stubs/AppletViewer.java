/*
 * A stand-in for the applet host (the applet viewer or a browser plug-in), none of which runs on
 * Java 17 here. It does the host's part and no more: it holds AMazer in a window, calls init()
 * and start(), and calls stop() and destroy() when the window closes.
 *
 * Run after a build: java -cp target/classes stubs/AppletViewer.java
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class AppletViewer {

	/**
	 * Starts AMazer in a window.
	 *
	 * @param args Not used.
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			AMazer applet = new AMazer();
			JFrame frame = new JFrame("AMazer");
			frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			frame.add(applet);
			applet.init();
			frame.pack();
			frame.setVisible(true);
			applet.start();
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					applet.stop();
					applet.destroy();
					frame.dispose();
					System.exit(0);
				}
			});
		});
	}
}
