/*
 * Drives a stepper through a ByteIO by moving an index through the step mode's pattern table and
 * writing each pattern masked to the mode's bits. Two counters are kept: the table index, which
 * wraps at both ends, and an unbounded position counter that Positioner reads to plan moves.
 * Delayed moves insert stay() pauses after each step; release writes zero and lock rewrites the
 * pattern at the current index.
 */
package li.rudin.ethernetcontrol.device.stepper;

import li.rudin.abstractio.io.ByteIO;
import li.rudin.ethernetcontrol.device.stepper.steps.FullSteps;

public class StepperMotor
{
	public StepperMotor(){}
	public StepperMotor(final ByteIO io)
		{
			this(io,new FullSteps());
		}
	public StepperMotor(final ByteIO io, final StepMode stepMode)
		{
			this.io = io;
			this.stepMode = stepMode;
			
			ByteIO tristate = io.getTristate();
			
			// Sets the mask bits in the tristate register and keeps its other bits; with no
			// tristate ByteIO this is skipped.
			if(tristate != null)
				tristate.set(tristate.get() | this.stepMode.getMask());
		}
	
	/**
	 * When true, a write skips reading the register first, so bits outside the mask are written as
	 * zero.
	 */
	private boolean enableFastWriting = true;
	
	private ByteIO io;
	private StepMode stepMode;
	
	private int stepPosition;
	
	private int currentPosition;
	
	private int increment()
		{
			synchronized (this)
				{
					// Wraps to zero after the last pattern; with four full steps the index runs 0,
					// 1, 2, 3, 0.
					if(stepPosition >= stepMode.getSteps().length-1)
						{
							stepPosition = 0;
						}
					else
						{
							stepPosition++;
						}
				}
			return stepMode.getSteps()[stepPosition];
		}
	private int decrement()
	{
		synchronized (this)
			{
				if(stepPosition == 0)
					{
						stepPosition = stepMode.getSteps().length-1;
					}
				else
					{
						stepPosition--;
					}
			}
		return stepMode.getSteps()[stepPosition];
	}
	
	private void sleep(final int nanos)
	{
		if(nanos == 0) return;
		try
			{
				// Sleeps 0 ms plus nanos nanoseconds; Thread.sleep accepts only 0 to 999999 here.
				Thread.sleep(0, nanos);
			}
		catch (InterruptedException e)
			{
				e.printStackTrace();
			}
	}
	
	private void setIOToNewValue(int value)
		{
			int currentValue = 0;
			if(!enableFastWriting)
				{
					// keep the bits outside the step mask
					currentValue = io.get();
					currentValue &= ~stepMode.getMask();
				}
			value &= stepMode.getMask();
			io.set(value | currentValue);
		}
	
	public void forward()
		{
			setIOToNewValue(increment());
			currentPosition++;
		}
	private void stay()
		{
			sleep(1000);
		}
	public void backward()
		{
			setIOToNewValue(decrement());
			currentPosition--;
		}
	
	public void forward(int steps)
		{
			for(int i = 0; i < steps; i++)
				forward();
		}
	public void backward(int steps)
		{
			for(int i = 0; i < steps; i++)
				backward();
		}
	
	public void forward(int steps, int delay)
		{
			for(int i = 0; i < steps; i++)
				{
					forward();
					for(int j = 0; j < delay; j++)
						stay();
				}
		}
	public void backward(int steps, int delay)
		{
			for(int i = 0; i < steps; i++)
				{
					backward();
					for(int j = 0; j < delay; j++)
						stay();
				}
		}
	
	public void release()
		{
			setIOToNewValue(0);
		}
	public void lock()
		{
			setIOToNewValue(stepMode.getSteps()[stepPosition]);
		}
	
	/**
	 * Waits currentDelay times stay() after every step; currentDelay starts at delay and is
	 * reduced by acc each step while positive, so the motor speeds up.
	 */
	public void forward(int steps, double acc, int delay)
		{
			double currentDelay = delay;
			for(int i = 0; i < steps; i++)
				{
					forward();
					// A fractional delay rounds up: 2.5 gives three pauses, as j runs 0, 1, 2.
					// With delay 3 and acc 2 the delay goes 3, 1, then -1, after which steps have
					// no pause and it stops falling.
					for(int j = 0; j < currentDelay; j++)
						stay();
					if(currentDelay > 0)
							currentDelay -= acc;
				}
		}

	public boolean isEnableFastWriting()
		{
			return enableFastWriting;
		}
	public void setEnableFastWriting(boolean enableFastWriting)
		{
			this.enableFastWriting = enableFastWriting;
		}
	public int getCurrentPosition()
		{
			return currentPosition;
		}
	public void setCurrentPosition(final int currentPosition)
		{
			this.currentPosition = currentPosition;
		}
	

}
