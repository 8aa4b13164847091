/*
 * Opens a window showing one DoubleInputPanel for the given IO; closing that window exits the
 * whole application.
 */
package li.rudin.ethernetcontrol.gui.analog;

import javax.swing.JFrame;

import li.rudin.abstractio.io.DoubleIO;

public class DoubleInputGui {
	public DoubleInputGui(DoubleIO io) {
		this.io = io;
		setupUI();
	}
	
	private void setupUI() {
		JFrame frame = new JFrame("Analog IO Control");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLocation(300,300);
		
		frame.add(new DoubleInputPanel(io));
		
		frame.pack();
		
		frame.setVisible(true);
	}
	
	private final DoubleIO io;
}
