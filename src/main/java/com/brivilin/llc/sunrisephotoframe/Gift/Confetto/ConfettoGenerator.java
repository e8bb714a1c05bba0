package com.brivilin.llc.sunrisephotoframe.Gift.Confetto;

import java.util.Random;

public interface ConfettoGenerator {
    /**
     * Generates a confetto.
     *
     * @return a confetto instance.
     */
    Confetto generate(Random random);
}
