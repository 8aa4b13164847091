/*
 * Drives StepperMotor and Positioner against a PseudoControl byte port whose loop callback echoes
 * each write. Each step's coil pattern is read from the control's last written byte. Covers full
 * and half steps in both directions, release and lock, fast writing, the acceleration ramp and
 * named positions.
 */
package li.rudin.ethernetcontrol.device.stepper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import li.rudin.abstractio.io.ByteIO;
import li.rudin.ethernetcontrol.device.stepper.steps.HalfSteps;
import tests.ethernetcontrol.test.PseudoControl;
import tests.ethernetcontrol.test.PseudoControlLoopCallback;

public class StepperMotorTest {

	private final PseudoControl control = new PseudoControl();
	private final ByteIO port = control.getByteIO("port");
	{
		control.setCallback(new PseudoControlLoopCallback());
	}

	/**
	 * Runs the step count times and records the byte written after each run.
	 */
	private int[] patterns(Runnable step, int count) {
		int[] ret = new int[count];
		for (int i = 0; i < count; i++) {
			step.run();
			ret[i] = control.lastByteValue;
		}
		return ret;
	}

	@Test
	public void fullStepsBothWaysReleaseAndLock() {
		port.getTristate().set(0x30);
		StepperMotor motor = new StepperMotor(port);
		// The motor adds the low four bits to the tristate mask and keeps the 0x30 already there.
		assertEquals(0x3F, port.getTristate().get().intValue());
		// Full steps cycle through four patterns, so the fifth repeats the first.
		assertArrayEquals(new int[] { 4, 2, 8, 1, 4 }, patterns(motor::forward, 5));
		assertArrayEquals(new int[] { 1, 8 }, patterns(motor::backward, 2));
		// Five steps forward minus two backward leaves position 3.
		assertEquals(3, motor.getCurrentPosition());
		motor.release();
		assertEquals(0, control.lastByteValue);
		motor.lock();
		// lock writes the current step's pattern again after release cleared the port.
		assertEquals(8, control.lastByteValue);
	}

	@Test
	public void halfStepsKeepingOtherBits() {
		StepperMotor motor = new StepperMotor(port, new HalfSteps());
		port.set(0xF0);
		motor.setEnableFastWriting(false);
		// Without fast writing, each step reads the port and keeps its high bits, so 0xF0 stays
		// around the patterns 9, 8 and 10.
		assertArrayEquals(new int[] { 0xF9, 0xF8, 0xFA }, patterns(motor::backward, 3));
		assertEquals(-3, motor.getCurrentPosition());
		motor.setEnableFastWriting(true);
		motor.forward(1);
		// Fast writing skips the read and writes the bare pattern, which clears the high bits.
		assertEquals(0x08, control.lastByteValue);
	}

	@Test
	public void rampWaits() {
		StepperMotor motor = new StepperMotor(port);
		long start = System.nanoTime();
		motor.forward(5, 1.0, 20);
		// The ramp's waits over five steps must add up to at least 90 ms.
		assertTrue((System.nanoTime() - start) / 1000000 >= 90);
		assertEquals(5, motor.getCurrentPosition());
	}

	@Test
	public void positioner() {
		Positioner positioner = new Positioner(new StepperMotor(port));
		positioner.setPosition("open", 6);
		positioner.doNamedPosition("open");
		// An unknown name is ignored and leaves the motor at 6.
		positioner.doNamedPosition("unknown");
		assertEquals(6, positioner.getPosition());
		positioner.doPosition(2);
		assertEquals(2, positioner.getPosition());
		positioner.goHome();
		assertEquals(0, positioner.getPosition());
	}
}
