/*
 * Builds one int table per home enum, once during class initialization, that turns a constant's
 * ordinal into a small case number for switch statements. Each table is sized from the enum's
 * values() at run time, so every ordinal is in range. Constants not listed keep 0, a value no
 * assignment here uses. Every assignment sits in its own try, so a constant absent at run time
 * (NoSuchFieldError) leaves only its own slot at 0 rather than failing class initialization.
 */
package com.torsano.ui.home;

import com.torsano.data.remote.model.home.HomeItemType;
import com.torsano.data.remote.model.home.ItemSize;
import com.torsano.data.remote.model.home.LayoutType;
import com.torsano.data.remote.model.home.TileType;
import com.torsano.data.remote.model.home.VideoType;

/**
 * Ordinal lookup tables used by switches over the home model enums.
 */
public abstract class HomeSwitchMaps {
    /**
     * Indexed by TileType.ordinal(): ROUND gives 1, and every other TileType gives 0.
     */
    public static final int[] $SwitchMap$com$storyteller$data$remote$model$home$TileType;
    public static final int[] $SwitchMap$com$storyteller$data$remote$model$home$LayoutType;
    public static final int[] $SwitchMap$com$storyteller$data$remote$model$home$VideoType;
    public static final int[] $SwitchMap$com$storyteller$data$remote$model$home$HomeItemType;
    public static final int[] $SwitchMap$com$storyteller$data$remote$model$home$ItemSize;

    static {
        int[] tileTypes = new int[TileType.values().length];
        try {
            tileTypes[TileType.ROUND.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$storyteller$data$remote$model$home$TileType = tileTypes;
        // Assignments give ROW 1, GRID 2 and SINGLETON 3; for example, if GRID has ordinal 1,
        // layoutTypes[1] becomes 2.
        int[] layoutTypes = new int[LayoutType.values().length];
        try {
            layoutTypes[LayoutType.ROW.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            layoutTypes[LayoutType.GRID.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            layoutTypes[LayoutType.SINGLETON.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$storyteller$data$remote$model$home$LayoutType = layoutTypes;
        int[] videoTypes = new int[VideoType.values().length];
        try {
            videoTypes[VideoType.STORY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            videoTypes[VideoType.CLIP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$storyteller$data$remote$model$home$VideoType = videoTypes;
        int[] homeItemTypes = new int[HomeItemType.values().length];
        try {
            homeItemTypes[HomeItemType.VERTICAL_VIDEO_LIST.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            homeItemTypes[HomeItemType.CARD_COLLECTION.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$storyteller$data$remote$model$home$HomeItemType = homeItemTypes;
        // ItemSize takes four case numbers, from SMALL 1 through REGULAR 4. They are keyed by
        // ordinal but do not depend on the enum's declaration order, so reordering the enum leaves
        // each constant's case number unchanged.
        int[] itemSizes = new int[ItemSize.values().length];
        try {
            itemSizes[ItemSize.SMALL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            itemSizes[ItemSize.MEDIUM.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            itemSizes[ItemSize.LARGE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            itemSizes[ItemSize.REGULAR.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$storyteller$data$remote$model$home$ItemSize = itemSizes;
    }
}
