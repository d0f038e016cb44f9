package com.garderio.repairclient.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal arithmetic on money amounts through BigDecimal, so 0.1 + 0.2 gives 0.3.
 */
public class CalculatorUtils {

    public static double add(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.add(b2).doubleValue();
    }

    /**
     * v1 - v2 rounded half up to scale decimals. Example: (110, 30, 2) gives 80.0.
     */
    public static double subtract(double v1, double v2, int scale) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.subtract(b2).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
