// Stands in for the data-binding adapters library's mapper
// (androidx.databinding.library.baseAdapters.DataBinderMapperImpl): it maps no layouts.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
