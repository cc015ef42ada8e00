// Stands in for BaseRecyclerViewAdapterHelper's data-binding mapper
// (com.chad.library.DataBinderMapperImpl): it maps no layouts.
package com.chad.library;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
