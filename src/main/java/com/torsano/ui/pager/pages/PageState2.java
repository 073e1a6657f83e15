package com.torsano.ui.pager.pages;

public final class PageState2 {}
