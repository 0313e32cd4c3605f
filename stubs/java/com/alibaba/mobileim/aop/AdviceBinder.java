// Stand-in for the Alibaba Baichuan IM SDK (chat): not rebuilt; lets the app's code run.
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

/**
 * Registers UI customisations. The stand-in chat screen uses none, so they are only kept.
 */
public class AdviceBinder {

    private static final Map<PointCutEnum, Class<?>> advices = new EnumMap<>(PointCutEnum.class);

    public static void bindAdvice(PointCutEnum pointCut, Class<?> adviceClass) {
        advices.put(pointCut, adviceClass);
    }
}
