/*
 * Percentage helpers on BigDecimal; calculateProportion sums a list and turns each entry into its
 * share of that sum through calculateRate.
 */
package com.teldatro.pr.manager.common.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 数字计算工具类
 */
public class NumberUtils {

    /**
     * Keeps input order with two decimals, rounded half-up, so shares may not total 100: [1,1,1]
     * gives 33.33 each, 99.99 in all. A null element throws while summing; an all-zero list gives
     * unscaled zeros.
     */
    public static List<BigDecimal> calculateProportion(List<Integer> counts) {
        // 计算总和
        List<BigDecimal> res = new ArrayList<>();
        Integer sum = 0;
        for (Integer count : counts) {
            sum += count;
        }

        for (int i = 0; i < counts.size(); i++) {
            BigDecimal rate = NumberUtils.calculateRate(counts.get(i), sum, 2);
            res.add(rate);
        }
        return res;
    }

    /**
     * 计算比例（百分比）
     * @param data 被除数
     * @param divisor 除数
     * @param n 保留小数位数
     * @return 比例值；被除数或除数为空则返回空；除数为0则返回0
     */
    public static BigDecimal calculateRate(Number data, Number divisor, Integer n) {
        return calculateRate(data, divisor, n, false ,false);
    }

    /**
     * 计算比例（百分比）
     * @param data 被除数
     * @param divisor 除数
     * @param n 保留小数位数
     * @param isDivided0ReturnNull 除数为0时是否返回空
     * @param is0SetScale 除数为0时是否设置保留小数位数
     * @return 比例值
     */
    public static BigDecimal calculateRate(Number data, Number divisor, Integer n, boolean isDivided0ReturnNull, boolean is0SetScale) {
        if (data == null || divisor == null) {
            return null;
        }
        // A missing or negative scale falls back to two decimals.
        if (n == null || n < 0) {
            n = 2;
        }
        // Building from toString keeps the decimal text of a Double input rather than its exact
        // binary value.
        BigDecimal d = new BigDecimal(divisor.toString());
        if (d.compareTo(BigDecimal.ZERO) == 0) {
            if (isDivided0ReturnNull) {
                return null;
            }
            if (is0SetScale) {
                return BigDecimal.ZERO.setScale(n);
            }
            return BigDecimal.ZERO;
        }

        // Multiplying by 100 before dividing applies the rounding to the percentage: 1 of 3 at n=2
        // gives 100/3, rounded to 33.33.
        return new BigDecimal(data.toString())
                .multiply(new BigDecimal("100"))
                .divide(d, n, BigDecimal.ROUND_HALF_UP);
    }
}
