package kr.co.sysavan.sscore;

import java.util.ArrayList;
import java.util.List;

/** The core modules started so far, in start order. */
public final class ModuleRegistry {
    public static final List<Object> modules = new ArrayList<>();
}
