/*
 * Resolves Android layout resource ids to the data-binding classes for eight bound layouts: one
 * activity and seven pengtan forms. getDataBinder turns a resource id into a local code from 1 to
 * 8 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected
 * "layout/<name>_0" string and builds the matching binding. getLayoutId does the reverse step,
 * from tag string to resource id, and convertBrIdToString turns the BR ids 0 to 2 into their
 * names. collectDependencies adds the base adapters library's mapper, so the data-binding runtime
 * consults it too.
 */
package galbevia.project.app.galbevia;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import galbevia.project.app.galbevia.databinding.ActivityExportBindingImpl;
import galbevia.project.app.galbevia.databinding.FormPengtanBuildingBindingImpl;
import galbevia.project.app.galbevia.databinding.FormPengtanDescriptionBindingImpl;
import galbevia.project.app.galbevia.databinding.FormPengtanLandBindingImpl;
import galbevia.project.app.galbevia.databinding.FormPengtanOtherBindingImpl;
import galbevia.project.app.galbevia.databinding.FormPengtanOwnerBindingImpl;
import galbevia.project.app.galbevia.databinding.FormPengtanPlantBindingImpl;
import galbevia.project.app.galbevia.databinding.FormPengtanRoomBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key. That makes 0
   * mean "not one of these layouts" in the > 0 checks below.
   */
  private static final int LAYOUT_ACTIVITYEXPORT = 1;

  private static final int LAYOUT_FORMPENGTANBUILDING = 2;

  private static final int LAYOUT_FORMPENGTANDESCRIPTION = 3;

  private static final int LAYOUT_FORMPENGTANLAND = 4;

  private static final int LAYOUT_FORMPENGTANOTHER = 5;

  private static final int LAYOUT_FORMPENGTANOWNER = 6;

  private static final int LAYOUT_FORMPENGTANPLANT = 7;

  private static final int LAYOUT_FORMPENGTANROOM = 8;

  /**
   * Sized for exactly the eight layouts registered in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(galbevia.project.app.galbevia.R.layout.activity_export, LAYOUT_ACTIVITYEXPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(galbevia.project.app.galbevia.R.layout.form_pengtan_building, LAYOUT_FORMPENGTANBUILDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(galbevia.project.app.galbevia.R.layout.form_pengtan_description, LAYOUT_FORMPENGTANDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(galbevia.project.app.galbevia.R.layout.form_pengtan_land, LAYOUT_FORMPENGTANLAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(galbevia.project.app.galbevia.R.layout.form_pengtan_other, LAYOUT_FORMPENGTANOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(galbevia.project.app.galbevia.R.layout.form_pengtan_owner, LAYOUT_FORMPENGTANOWNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(galbevia.project.app.galbevia.R.layout.form_pengtan_plant, LAYOUT_FORMPENGTANPLANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(galbevia.project.app.galbevia.R.layout.form_pengtan_room, LAYOUT_FORMPENGTANROOM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, the resource id of form_pengtan_land yields 4, while any layout not registered
    // here yields 0, so the method falls through and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A bound layout's root view carries its tag, so a missing tag means the view was not
      // inflated from a data-binding layout, and this throws instead of guessing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The tag must match the layout exactly. With code 4, a view tagged
      // "layout/form_pengtan_land_0" gets a FormPengtanLandBindingImpl, and any other tag throws
      // IllegalArgumentException naming the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEXPORT: {
          if("layout/activity_export_0".equals(tag)) {
            return new ActivityExportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_export is invalid. Received: " + tag);
        }
        case  LAYOUT_FORMPENGTANBUILDING: {
          if("layout/form_pengtan_building_0".equals(tag)) {
            return new FormPengtanBuildingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for form_pengtan_building is invalid. Received: " + tag);
        }
        case  LAYOUT_FORMPENGTANDESCRIPTION: {
          if("layout/form_pengtan_description_0".equals(tag)) {
            return new FormPengtanDescriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for form_pengtan_description is invalid. Received: " + tag);
        }
        case  LAYOUT_FORMPENGTANLAND: {
          if("layout/form_pengtan_land_0".equals(tag)) {
            return new FormPengtanLandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for form_pengtan_land is invalid. Received: " + tag);
        }
        case  LAYOUT_FORMPENGTANOTHER: {
          if("layout/form_pengtan_other_0".equals(tag)) {
            return new FormPengtanOtherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for form_pengtan_other is invalid. Received: " + tag);
        }
        case  LAYOUT_FORMPENGTANOWNER: {
          if("layout/form_pengtan_owner_0".equals(tag)) {
            return new FormPengtanOwnerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for form_pengtan_owner is invalid. Received: " + tag);
        }
        case  LAYOUT_FORMPENGTANPLANT: {
          if("layout/form_pengtan_plant_0".equals(tag)) {
            return new FormPengtanPlantBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for form_pengtan_plant is invalid. Received: " + tag);
        }
        case  LAYOUT_FORMPENGTANROOM: {
          if("layout/form_pengtan_room_0".equals(tag)) {
            return new FormPengtanRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for form_pengtan_room is invalid. Received: " + tag);
        }
      }
    }
    // Is reached only for ids not registered here, so another mapper can handle them.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null at once for a null or empty array, before any lookup or tag check.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a registered layout, this overload only checks that the first view has a tag and throws
    // if it does not. Every path still ends by returning null, so no multi-view binding is ever
    // built here.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value used for an unknown tag, so callers test for 0 alone.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The ternary avoids unboxing a null Integer for unknown tags, for example "layout/foo_0"
    // returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 2, so callers must handle a null name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns a single-element list holding a new instance of the base adapters mapper on each
    // call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Mirrors BR's constants, so an id added to BR must be added here too, or its name lookup
   * returns null.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "proViewModel");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * Holds the reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the tag strings getDataBinder checks.
   * Being a nested class, its map is built the first time getLayoutId touches it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_export_0", galbevia.project.app.galbevia.R.layout.activity_export);
      sKeys.put("layout/form_pengtan_building_0", galbevia.project.app.galbevia.R.layout.form_pengtan_building);
      sKeys.put("layout/form_pengtan_description_0", galbevia.project.app.galbevia.R.layout.form_pengtan_description);
      sKeys.put("layout/form_pengtan_land_0", galbevia.project.app.galbevia.R.layout.form_pengtan_land);
      sKeys.put("layout/form_pengtan_other_0", galbevia.project.app.galbevia.R.layout.form_pengtan_other);
      sKeys.put("layout/form_pengtan_owner_0", galbevia.project.app.galbevia.R.layout.form_pengtan_owner);
      sKeys.put("layout/form_pengtan_plant_0", galbevia.project.app.galbevia.R.layout.form_pengtan_plant);
      sKeys.put("layout/form_pengtan_room_0", galbevia.project.app.galbevia.R.layout.form_pengtan_room);
    }
  }
}
