/*
 * Supplies the cyclic output patterns a stepper steps through and the mask of bits they use.
 */
package li.rudin.ethernetcontrol.device.stepper;

public interface StepMode
	{
		public int[] getSteps();
		public int getMask();
	}
