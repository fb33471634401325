package com.fenvarix.wacclientlib;

/**
 * The library has no layouts of its own with bindings: an empty mapper.
 */
public class DataBinderMapperImpl extends com.android.databinding.library.baseAdapters.DataBinderMapperImpl {
}
