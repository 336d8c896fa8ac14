package com.ralrarex.xaz.bean;

/**
 * An imported app that is used again.
 */
public class AppInfoReuse {
}
