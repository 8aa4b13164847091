/*
 * Full-step mode: four patterns in the low four bits, one bit on per step, in the order bits 0, 2,
 * 1, 3.
 */
package li.rudin.ethernetcontrol.device.stepper.steps;

import li.rudin.ethernetcontrol.device.stepper.StepMode;

public class FullSteps implements StepMode
{
	@Override
	public int[] getSteps()
		{
			return new int[] {0x0001,0x0004,0x0002,0x0008};
		}

	@Override
	public int getMask()
		{
			return 0x000F;
		}

}
