package com.ixnenia.android.model;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the per-core entries cpu0, cpu1, ... of /sys/devices/system/cpu.
 */
final class CpuFileFilter implements FileFilter
{
    @Override
    public final boolean accept(File file)
    {
        return Pattern.matches("cpu[0-9]+", file.getName());
    }
}
