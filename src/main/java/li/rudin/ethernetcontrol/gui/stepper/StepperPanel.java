/*
 * A Swing panel that drives a stepper motor with buttons, using sliders to choose the number of
 * steps and the delay passed with them. Button clicks go to actionPerformed, which reads both
 * sliders at click time, calls the motor and refreshes the relative position. Slider moves go to
 * stateChanged, which only rewrites the settings label.
 */
package li.rudin.ethernetcontrol.gui.stepper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import li.rudin.ethernetcontrol.device.stepper.StepperMotor;
import li.rudin.ethernetcontrol.gui.utils.GuiPositioner;
import li.rudin.ethernetcontrol.gui.utils.GuiPositioner.Fill;

public class StepperPanel extends JPanel implements ActionListener, ChangeListener {

    private static final long serialVersionUID = 1429005995216895347L;

    private JButton forward, backward, release, lock;
    private JSlider stepSlider, delaySlider;

    private JLabel stepsLabel, statusLabel;

    private StepperMotor motor;

    public StepperPanel(StepperMotor motor) {
        this.motor = motor;
        setupUI();
    }

    public void setupUI() {
        try {
            forward = new JButton("Forward");
            forward.addActionListener(this);
            backward = new JButton("Backward");
            backward.addActionListener(this);
            release = new JButton("Release");
            release.addActionListener(this);
            lock = new JButton("Lock");
            lock.addActionListener(this);

            // Steps range from 1 to 1500 and start at 20; the delay below ranges from 0 to 2000
            // and starts at 0.
            stepSlider = new JSlider(1, 1500, 20);
            stepSlider.addChangeListener(this);
            delaySlider = new JSlider(0, 2000, 0);
            delaySlider.addChangeListener(this);

            stepsLabel = new JLabel();

            statusLabel = new JLabel();

            // Each slider spans columns 1 to 3 because of the two FROM_LEFT cells after it. Each
            // bottom label spans columns 1 and 2 and leaves column 3 empty.
            Object[][] elements = { { backward, release, lock, forward }, { new JLabel("Steps:"), stepSlider, Fill.FROM_LEFT, Fill.FROM_LEFT },
                    { new JLabel("Delay:"), delaySlider, Fill.FROM_LEFT, Fill.FROM_LEFT }, { null, stepsLabel, Fill.FROM_LEFT, null }, { null, statusLabel, Fill.FROM_LEFT, null } };

            GuiPositioner.doPosition(this, elements);

            // Both calls use events from a fresh object, so no button branch fires; they only fill
            // the two labels with their starting text.
            stateChanged(new ChangeEvent(new Object()));
            actionPerformed(new ActionEvent(new Object(), 0, null));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {

        try {
            int steps = stepSlider.getValue();
            int delay = delaySlider.getValue();
            if (event.getSource() == forward) {

                motor.forward(steps, delay);
                // Each forward or backward move is followed straight away by a release() call.
                motor.release();

            } else if (event.getSource() == backward) {
                motor.backward(steps, delay);
                motor.release();
            } else if (event.getSource() == release) {
                motor.release();
            } else if (event.getSource() == lock) {
                motor.lock();
            }

            statusLabel.setText("Relative Position: " + motor.getCurrentPosition());

        } catch (Exception e) {
            // Exceptions from the motor are printed and swallowed, so if one is thrown before the
            // status update, the label keeps its previous text.
            e.printStackTrace();
        }
    }

    @Override
    public void stateChanged(ChangeEvent event) {
        stepsLabel.setText("Steps: " + stepSlider.getValue() + " Delay: " + delaySlider.getValue());
        // Revalidating lets the layout adjust when the label's text gets longer.
        validate();
        repaint();
    }

}
