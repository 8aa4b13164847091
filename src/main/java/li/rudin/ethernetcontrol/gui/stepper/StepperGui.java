/*
 * Opens a "Stepper Control" window that holds one StepperPanel for the given motor.
 */
package li.rudin.ethernetcontrol.gui.stepper;

import javax.swing.JFrame;

import li.rudin.ethernetcontrol.device.stepper.StepperMotor;

public class StepperGui {

	private final StepperMotor motor;
	
	public StepperGui(StepperMotor motor) {
		this.motor = motor;
		setupUI();
	}
	
	private void setupUI() {
		JFrame frame = new JFrame("Stepper Control");
		// Closing the window exits the JVM.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLocation(300, 300);
		frame.add(new StepperPanel(motor));
		frame.pack();
		frame.setVisible(true);
	}
	
}
