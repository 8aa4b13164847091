/*
 * Moves a stepper motor to absolute or named positions by taking the signed difference from the
 * motor's own position counter and stepping forward or backward. Named positions live in a map
 * that setPosition fills and doNamedPosition reads, and goHome targets position zero. The motor
 * must be given through the constructor before any move or getPosition call.
 */
package li.rudin.ethernetcontrol.device.stepper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Positioner
	{
		public Positioner(){}
		public Positioner(final StepperMotor motor)
		{
			this.motor = motor;
		}
		
		private StepperMotor motor;
		
		/**
		 * Passed to the motor as the number of stay() pauses after each step; 0 moves without
		 * pausing.
		 */
		private int delay = 1;
		private Map<String,Integer> positionMap = new HashMap<String,Integer>();
		
		public void setPosition(final String name, final int pos)
			{
				positionMap.put(name, pos);
			}
		
		public void goHome()
			{
				doPosition(0);
			}
		public void doNamedPosition(final String name)
			{
				Integer pos = positionMap.get(name);
				// A name with no stored position moves nothing.
				if(pos != null)
					doPosition(pos);
			}
		/**
		 * Moves by the signed difference from the current position, so a target equal to it sends
		 * no steps. Example: current 10, target 4 gives six backward steps.
		 */
		public void doPosition(final int pos)
			{
				int diff = pos - motor.getCurrentPosition();
				if(diff < 0)
					motor.backward(diff * -1, delay);
				else if(diff > 0)
					motor.forward(diff, delay);
			}
		
		public int getPosition()
			{
				return motor.getCurrentPosition();
			}
		public Set<String> getKeySet()
			{
				// The key set is a view of the map, so it follows later setPosition calls.
				return positionMap.keySet();
			}
		public Map<String, Integer> getPositionMap()
			{
				// Returns the map itself, so changes made by the caller change the stored
				// positions.
				return positionMap;
			}

		public int getDelay()
			{
				return delay;
			}
		public void setDelay(final int delay)
			{
				this.delay = delay;
			}
		
	}
