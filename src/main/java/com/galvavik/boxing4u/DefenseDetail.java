package com.galvavik.boxing4u;

/**
 * Detail screen for one defense. PunchDetail builds every name from MyConfig.txtData, so it serves
 * the defense items as they are.
 */
public class DefenseDetail extends PunchDetail {
}
