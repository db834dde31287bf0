package com.miritor.carstrucksshapepuzzles.dragdrop;

/**
 * What a dragged piece is dropped on
 */
public interface DropTarget {}
