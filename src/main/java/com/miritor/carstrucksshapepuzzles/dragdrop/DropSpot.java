package com.miritor.carstrucksshapepuzzles.dragdrop;

/**
 * The place a dragged piece is dropped at
 */
public interface DropSpot {}
