package com.miritor.carstrucksshapepuzzles.dragdrop;

/**
 * Where a dragged piece comes from
 */
public interface DragSource {}
