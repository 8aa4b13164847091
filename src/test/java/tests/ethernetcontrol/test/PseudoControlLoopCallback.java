/*
 * Makes PseudoControl echo writes: a set stores the written value under its ByteIO key, and a
 * later get sets nextByteValue to that stored value, or to 0 if that ByteIO was never set.
 */
package tests.ethernetcontrol.test;

import java.util.HashMap;

import li.rudin.abstractio.io.ByteIO;

public class PseudoControlLoopCallback implements PseudoControl.Callback {
    public HashMap<ByteIO, Integer> values = new HashMap<>();

    @Override
    public void pseudoControlCallback(PseudoControl instance, ByteIO io) {
        System.out.println("Called (" + instance.lastMethod + ") with value: 0x" + Integer.toHexString(instance.lastByteValue));

        if(instance.lastMethod.equals("get")) {
            Integer value = values.get(io);
            if(value == null) {
                instance.nextByteValue = 0;
            } else {
                instance.nextByteValue = value;
            }
        } else {
            values.put(io, instance.lastByteValue);
        }
    }
}
