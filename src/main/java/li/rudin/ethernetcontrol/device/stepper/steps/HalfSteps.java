/*
 * Half-step mode: eight patterns in the low four bits, alternating one and two bits on.
 */
package li.rudin.ethernetcontrol.device.stepper.steps;

import li.rudin.ethernetcontrol.device.stepper.StepMode;

public class HalfSteps implements StepMode
	{

		@Override
		public int[] getSteps()
			{
				return new int[] {0x1,0x5,0x4,0x6,0x2,0xA,0x8,0x9};
			}

		@Override
		public int getMask()
			{
				return 0x000F;
			}

	}
