/*
 * Turns an inflated view into the generated binding object for one of eighteen layouts, and
 * answers reverse lookups for the data binding runtime. getDataBinder first maps the layout
 * resource id to a small local code through INTERNAL_LAYOUT_ID_LOOKUP. It then switches on that
 * code and builds the matching binding only when the view's tag equals that layout's
 * "layout/<name>_0" string. getLayoutId does the opposite mapping, from tag string to resource id,
 * through InnerLayoutIdLookup. convertBrIdToString maps BR ids to property names through
 * InnerBrLookup. All tables are static and filled once, when their class is first initialized, and
 * no method changes them afterwards.
 */
package fi.sybevex.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.sybevex.app.databinding.AchievementDetailsFragmentBindingImpl;
import fi.sybevex.app.databinding.AchievementRecyclerViewItemBindingImpl;
import fi.sybevex.app.databinding.AchievementsFragmentBindingImpl;
import fi.sybevex.app.databinding.AvatarCardItemBindingImpl;
import fi.sybevex.app.databinding.AvatarFragmentBindingImpl;
import fi.sybevex.app.databinding.ClassCodeLoginFragmentBindingImpl;
import fi.sybevex.app.databinding.DialogInsightsCardItemNewBindingImpl;
import fi.sybevex.app.databinding.FavoriteTimelineFragmentBindingImpl;
import fi.sybevex.app.databinding.FragmentQuestionBindingImpl;
import fi.sybevex.app.databinding.InsightsCardItemBindingImpl;
import fi.sybevex.app.databinding.InsightsCardItemNewBindingImpl;
import fi.sybevex.app.databinding.InsightsFragmentBindingImpl;
import fi.sybevex.app.databinding.InsightsFragmentNewBindingImpl;
import fi.sybevex.app.databinding.LoginFragmentBindingImpl;
import fi.sybevex.app.databinding.QuestionOptionViewItemBindingImpl;
import fi.sybevex.app.databinding.TimelineFragmentBindingImpl;
import fi.sybevex.app.databinding.TimelineMessageFragmentBindingImpl;
import fi.sybevex.app.databinding.TimelineRecyclerViewItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adding a layout to this mapper takes four matching edits: a new local code constant, an entry in
 * INTERNAL_LAYOUT_ID_LOOKUP, a switch case in getDataBinder, and a tag entry in
 * InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, so 0
   * can only mean that a layout id is not one handled here.
   */
  private static final int LAYOUT_ACHIEVEMENTDETAILSFRAGMENT = 1;

  private static final int LAYOUT_ACHIEVEMENTRECYCLERVIEWITEM = 2;

  private static final int LAYOUT_ACHIEVEMENTSFRAGMENT = 3;

  private static final int LAYOUT_AVATARCARDITEM = 4;

  private static final int LAYOUT_AVATARFRAGMENT = 5;

  private static final int LAYOUT_CLASSCODELOGINFRAGMENT = 6;

  private static final int LAYOUT_DIALOGINSIGHTSCARDITEMNEW = 7;

  private static final int LAYOUT_FAVORITETIMELINEFRAGMENT = 8;

  private static final int LAYOUT_FRAGMENTQUESTION = 9;

  private static final int LAYOUT_INSIGHTSCARDITEM = 10;

  private static final int LAYOUT_INSIGHTSCARDITEMNEW = 11;

  private static final int LAYOUT_INSIGHTSFRAGMENT = 12;

  private static final int LAYOUT_INSIGHTSFRAGMENTNEW = 13;

  private static final int LAYOUT_LOGINFRAGMENT = 14;

  private static final int LAYOUT_QUESTIONOPTIONVIEWITEM = 15;

  private static final int LAYOUT_TIMELINEFRAGMENT = 16;

  private static final int LAYOUT_TIMELINEMESSAGEFRAGMENT = 17;

  private static final int LAYOUT_TIMELINERECYCLERVIEWITEM = 18;

  /**
   * Sized for the eighteen layouts put into it below; keys are R.layout resource ids and values
   * are the local codes declared above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Each resource id must map to a distinct code, because the switch in getDataBinder picks the
    // binding class by code alone.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.achievement_details_fragment, LAYOUT_ACHIEVEMENTDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.achievement_recycler_view_item, LAYOUT_ACHIEVEMENTRECYCLERVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.achievements_fragment, LAYOUT_ACHIEVEMENTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.avatar_card_item, LAYOUT_AVATARCARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.avatar_fragment, LAYOUT_AVATARFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.class_code_login_fragment, LAYOUT_CLASSCODELOGINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_insights_card_item_new, LAYOUT_DIALOGINSIGHTSCARDITEMNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.favorite_timeline_fragment, LAYOUT_FAVORITETIMELINEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_question, LAYOUT_FRAGMENTQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.insights_card_item, LAYOUT_INSIGHTSCARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.insights_card_item_new, LAYOUT_INSIGHTSCARDITEMNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.insights_fragment, LAYOUT_INSIGHTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.insights_fragment_new, LAYOUT_INSIGHTSFRAGMENTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_fragment, LAYOUT_LOGINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.question_option_view_item, LAYOUT_QUESTIONOPTIONVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timeline_fragment, LAYOUT_TIMELINEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timeline_message_fragment, LAYOUT_TIMELINEMESSAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timeline_recycler_view_item, LAYOUT_TIMELINERECYCLERVIEWITEM);
  }

  /**
   * Single-root overload: returns null for layouts not in the table, and otherwise either returns
   * a new binding or throws, so a known layout never yields null here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id missing from the table gives 0, which fails the test below and falls through to
    // the final null instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of these eighteen, so views from
      // other layouts never reach the null-tag exception.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch, because only codes 1 to 18 are put in the table and each has a
      // case. For example, R.layout.login_fragment maps to 14, and the view's tag must equal
      // "layout/login_fragment_0" exactly. Any other tag throws IllegalArgumentException naming
      // the layout and the tag that was received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACHIEVEMENTDETAILSFRAGMENT: {
          if ("layout/achievement_details_fragment_0".equals(tag)) {
            return new AchievementDetailsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for achievement_details_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACHIEVEMENTRECYCLERVIEWITEM: {
          if ("layout/achievement_recycler_view_item_0".equals(tag)) {
            return new AchievementRecyclerViewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for achievement_recycler_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACHIEVEMENTSFRAGMENT: {
          if ("layout/achievements_fragment_0".equals(tag)) {
            return new AchievementsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for achievements_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_AVATARCARDITEM: {
          if ("layout/avatar_card_item_0".equals(tag)) {
            return new AvatarCardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for avatar_card_item is invalid. Received: " + tag);
        }
        case  LAYOUT_AVATARFRAGMENT: {
          if ("layout/avatar_fragment_0".equals(tag)) {
            return new AvatarFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for avatar_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CLASSCODELOGINFRAGMENT: {
          if ("layout/class_code_login_fragment_0".equals(tag)) {
            return new ClassCodeLoginFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for class_code_login_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINSIGHTSCARDITEMNEW: {
          if ("layout/dialog_insights_card_item_new_0".equals(tag)) {
            return new DialogInsightsCardItemNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_insights_card_item_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FAVORITETIMELINEFRAGMENT: {
          if ("layout/favorite_timeline_fragment_0".equals(tag)) {
            return new FavoriteTimelineFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for favorite_timeline_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUESTION: {
          if ("layout/fragment_question_0".equals(tag)) {
            return new FragmentQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_question is invalid. Received: " + tag);
        }
        case  LAYOUT_INSIGHTSCARDITEM: {
          if ("layout/insights_card_item_0".equals(tag)) {
            return new InsightsCardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for insights_card_item is invalid. Received: " + tag);
        }
        case  LAYOUT_INSIGHTSCARDITEMNEW: {
          if ("layout/insights_card_item_new_0".equals(tag)) {
            return new InsightsCardItemNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for insights_card_item_new is invalid. Received: " + tag);
        }
        case  LAYOUT_INSIGHTSFRAGMENT: {
          if ("layout/insights_fragment_0".equals(tag)) {
            return new InsightsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for insights_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_INSIGHTSFRAGMENTNEW: {
          if ("layout/insights_fragment_new_0".equals(tag)) {
            return new InsightsFragmentNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for insights_fragment_new is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINFRAGMENT: {
          if ("layout/login_fragment_0".equals(tag)) {
            return new LoginFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_QUESTIONOPTIONVIEWITEM: {
          if ("layout/question_option_view_item_0".equals(tag)) {
            return new QuestionOptionViewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for question_option_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TIMELINEFRAGMENT: {
          if ("layout/timeline_fragment_0".equals(tag)) {
            return new TimelineFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for timeline_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TIMELINEMESSAGEFRAGMENT: {
          if ("layout/timeline_message_fragment_0".equals(tag)) {
            return new TimelineMessageFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for timeline_message_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TIMELINERECYCLERVIEWITEM: {
          if ("layout/timeline_recycler_view_item_0".equals(tag)) {
            return new TimelineRecyclerViewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for timeline_recycler_view_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id was not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Multi-root overload: for a known layout it checks only that the first view has a tag. It
   * builds no binding, so every path ends in null or an exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning early on a null or empty array means views[0] below always has an element to read.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table and the same 0-means-unknown rule as the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: for example "layout/avatar_fragment_0" gives
   * R.layout.avatar_fragment. A null tag or any string not in the table gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first call here initializes InnerLayoutIdLookup and fills its map. The null check on
    // tmpVal is needed because HashMap.get returns null for unknown tags, and unboxing that null
    // would throw.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Ids 0 to 7 give the names that match the BR constants, for example 4 gives "model".
   * SparseArray.get returns null for any other id, and that null is returned unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list holding one mapper, the base adapters mapper from the data binding library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder, so the name table is built only when convertBrIdToString first reads sKeys, as
   * Java class initialization guarantees. Its keys and names must stay in step with the constants
   * in BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Key 0, "_all", matches BR._all; the remaining keys follow BR's numbering from 1 to 7.
      sKeys.put(0, "_all");
      sKeys.put(1, "achievement");
      sKeys.put(2, "card");
      sKeys.put(3, "listener");
      sKeys.put(4, "model");
      sKeys.put(5, "option");
      sKeys.put(6, "timeline");
      sKeys.put(7, "viewModel");
    }
  }

  /**
   * Nested holder filled on first use by getLayoutId. Its keys must be exactly the tag strings
   * that getDataBinder accepts, each paired with the resource id that INTERNAL_LAYOUT_ID_LOOKUP
   * maps to the same layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      // Every tag ends in "_0", the same suffix the switch cases compare against, so a tag edited
      // in one place must be edited in both.
      sKeys.put("layout/achievement_details_fragment_0", R.layout.achievement_details_fragment);
      sKeys.put("layout/achievement_recycler_view_item_0", R.layout.achievement_recycler_view_item);
      sKeys.put("layout/achievements_fragment_0", R.layout.achievements_fragment);
      sKeys.put("layout/avatar_card_item_0", R.layout.avatar_card_item);
      sKeys.put("layout/avatar_fragment_0", R.layout.avatar_fragment);
      sKeys.put("layout/class_code_login_fragment_0", R.layout.class_code_login_fragment);
      sKeys.put("layout/dialog_insights_card_item_new_0", R.layout.dialog_insights_card_item_new);
      sKeys.put("layout/favorite_timeline_fragment_0", R.layout.favorite_timeline_fragment);
      sKeys.put("layout/fragment_question_0", R.layout.fragment_question);
      sKeys.put("layout/insights_card_item_0", R.layout.insights_card_item);
      sKeys.put("layout/insights_card_item_new_0", R.layout.insights_card_item_new);
      sKeys.put("layout/insights_fragment_0", R.layout.insights_fragment);
      sKeys.put("layout/insights_fragment_new_0", R.layout.insights_fragment_new);
      sKeys.put("layout/login_fragment_0", R.layout.login_fragment);
      sKeys.put("layout/question_option_view_item_0", R.layout.question_option_view_item);
      sKeys.put("layout/timeline_fragment_0", R.layout.timeline_fragment);
      sKeys.put("layout/timeline_message_fragment_0", R.layout.timeline_message_fragment);
      sKeys.put("layout/timeline_recycler_view_item_0", R.layout.timeline_recycler_view_item);
    }
  }
}
