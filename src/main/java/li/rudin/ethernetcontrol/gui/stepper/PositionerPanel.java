/*
 * A Swing panel that moves a positioner to a typed integer position or sends it home, and shows
 * the position read back from it. Both buttons report to the single actionPerformed. It picks a
 * branch by event source and always ends by refreshing the label.
 */
package li.rudin.ethernetcontrol.gui.stepper;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import li.rudin.ethernetcontrol.device.stepper.Positioner;
import li.rudin.ethernetcontrol.gui.utils.GuiPositioner;

public class PositionerPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = 6757503518977892247L;
	private Positioner positioner;
	private JTextField positionInput;
	private JLabel positionLabel;
	private JButton positionButton;
	private JButton homeButton;
	
	public PositionerPanel(Positioner positioner) {
		this.positioner = positioner;
		setupUI();
	}
	
	public void setupUI() {
		positionButton = new JButton("Go to Position");
		positionButton.addActionListener(this);
		homeButton = new JButton("Go Home");
		homeButton.addActionListener(this);
		
		positionInput = new JTextField(20);
		positionLabel = new JLabel();
		
		// Row 0 holds the input, the move button and the home button. The label sits under the
		// move button, and the null cells stay empty.
		Object[][] elements = {{positionInput, positionButton, homeButton},
				               {null,          positionLabel,  null}};

		GuiPositioner.doPosition(this, elements);
		
		// This synthetic event's source matches neither button, so only the label refresh runs and
		// the current position shows at startup.
		actionPerformed(new ActionEvent(new Object(),0,""));	
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == homeButton) {
			positioner.goHome();
			positionInput.setBackground(Color.GREEN);
		} else if(e.getSource() == positionButton){
			try {
				// Text such as "12a" or " 12" makes parseInt throw, which turns the field red and
				// leaves the positioner where it is.
				Integer newPosition = Integer.parseInt(positionInput.getText());
				positionInput.setBackground(Color.GREEN);
				positioner.doPosition(newPosition);
			} catch (NumberFormatException n) {
				positionInput.setBackground(Color.RED);
			}
		}
		// This runs after every branch, including a failed parse, so the label shows the position
		// read after any move.
		positionLabel.setText("Current Position: " + positioner.getPosition());
	}
	
	

}
