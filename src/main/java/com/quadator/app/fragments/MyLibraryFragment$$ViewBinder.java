/*
 * Connects MyLibraryFragment's four view fields to the views in its inflated layout, and
 * disconnects them again. bind finds each view by id with findRequiredView and casts it to the
 * field's type with castView; the quoted text names the field in the error message if the id is
 * absent or the view has the wrong type. unbind clears the same four fields, so the fragment keeps
 * no views once they are released.
 */
package com.quadator.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quadator.app.R;

public class MyLibraryFragment$$ViewBinder<T extends com.quadator.app.fragments.MyLibraryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_my_library, "field 'libraryRecyclerView'");
    target.libraryRecyclerView = finder.castView(view, R.id.recycler_my_library, "field 'libraryRecyclerView'");
    view = finder.findRequiredView(source, R.id.header_container, "field 'menuContainerView'");
    target.menuContainerView = finder.castView(view, R.id.header_container, "field 'menuContainerView'");
    view = finder.findRequiredView(source, R.id.progress_header, "field 'menuProgressView'");
    target.menuProgressView = finder.castView(view, R.id.progress_header, "field 'menuProgressView'");
    view = finder.findRequiredView(source, R.id.progress_my_library, "field 'songsProgressView'");
    target.songsProgressView = finder.castView(view, R.id.progress_my_library, "field 'songsProgressView'");
  }

  @Override public void unbind(T target) {
    // Sets every field that bind assigned back to null, so the fragment holds no view references
    // after its view is torn down.
    target.libraryRecyclerView = null;
    target.menuContainerView = null;
    target.menuProgressView = null;
    target.songsProgressView = null;
  }
}
