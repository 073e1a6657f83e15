/*
 * Resolves data-binding classes for sixteen layouts, keyed either by Android layout resource id or
 * by the string tag on a layout's root view. getDataBinder turns a resource id into a small local
 * number through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the expected
 * string, and builds the matching binding. getLayoutId goes the other way, from tag to resource
 * id, through InnerLayoutIdLookup, and convertBrIdToString turns binding variable ids into names
 * through InnerBrLookup. The lookup tables are filled in static blocks when their classes load and
 * are only read after that.
 */
package tech.lanbelix.rushsport;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.RspIncludeGameInfoBinding;
import databinding.RspIncludeLeaderboardHeadersBinding;
import databinding.RspIncludeMissedBetInnerListHeaderBinding;
import databinding.RspIncludeMyBetInnerListHeaderBinding;
import databinding.RspItemLeaderboardBinding;
import databinding.RspItemLeaderboardPlaceholderBinding;
import databinding.RspItemLeaderboardPrizesBinding;
import databinding.RspItemLeaderboardSelfBinding;
import databinding.RspItemLeaderboardTopUsersBinding;
import databinding.RspItemMyBetBinding;
import databinding.RspItemMyBetsBonusesBinding;
import databinding.RspItemMyBetsPlaceholderBinding;
import databinding.RspItemMyBetsSponsorBinding;
import databinding.RspItemMyBetsTitleBinding;
import databinding.RspItemTopUserBinding;
import databinding.RspLeaderboardTotalEntriesItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A layout counts as handled here only if it appears in the local constants,
 * INTERNAL_LAYOUT_ID_LOOKUP, the switch in getDataBinder and InnerLayoutIdLookup, so adding a
 * layout means touching all four.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * mean "not a layout of this mapper" in the checks below; each new constant must be positive and
   * distinct from the others.
   */
  private static final int LAYOUT_RSPINCLUDEGAMEINFO = 1;

  private static final int LAYOUT_RSPINCLUDELEADERBOARDHEADERS = 2;

  private static final int LAYOUT_RSPINCLUDEMISSEDBETINNERLISTHEADER = 3;

  private static final int LAYOUT_RSPINCLUDEMYBETINNERLISTHEADER = 4;

  private static final int LAYOUT_RSPITEMLEADERBOARD = 5;

  private static final int LAYOUT_RSPITEMLEADERBOARDPLACEHOLDER = 6;

  private static final int LAYOUT_RSPITEMLEADERBOARDPRIZES = 7;

  private static final int LAYOUT_RSPITEMLEADERBOARDSELF = 8;

  private static final int LAYOUT_RSPITEMLEADERBOARDTOPUSERS = 9;

  private static final int LAYOUT_RSPITEMMYBET = 10;

  private static final int LAYOUT_RSPITEMMYBETSBONUSES = 11;

  private static final int LAYOUT_RSPITEMMYBETSPLACEHOLDER = 12;

  private static final int LAYOUT_RSPITEMMYBETSSPONSOR = 13;

  private static final int LAYOUT_RSPITEMMYBETSTITLE = 14;

  private static final int LAYOUT_RSPITEMTOPUSER = 15;

  private static final int LAYOUT_RSPLEADERBOARDTOTALENTRIESITEM = 16;

  /**
   * Keyed by R.layout resource id, with the local constant as value; sized for the sixteen layouts
   * it holds.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Runs once when the class is loaded; the order of the puts does not matter because each key
    // is a different resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rsp_include_game_info, LAYOUT_RSPINCLUDEGAMEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rsp_include_leaderboard_headers, LAYOUT_RSPINCLUDELEADERBOARDHEADERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rsp_include_missed_bet_inner_list_header, LAYOUT_RSPINCLUDEMISSEDBETINNERLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rsp_include_my_bet_inner_list_header, LAYOUT_RSPINCLUDEMYBETINNERLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rsp_item_leaderboard, LAYOUT_RSPITEMLEADERBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rsp_item_leaderboard_placeholder, LAYOUT_RSPITEMLEADERBOARDPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rsp_item_leaderboard_prizes, LAYOUT_RSPITEMLEADERBOARDPRIZES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rsp_item_leaderboard_self, LAYOUT_RSPITEMLEADERBOARDSELF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rsp_item_leaderboard_top_users, LAYOUT_RSPITEMLEADERBOARDTOPUSERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rsp_item_my_bet, LAYOUT_RSPITEMMYBET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rsp_item_my_bets_bonuses, LAYOUT_RSPITEMMYBETSBONUSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rsp_item_my_bets_placeholder, LAYOUT_RSPITEMMYBETSPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rsp_item_my_bets_sponsor, LAYOUT_RSPITEMMYBETSSPONSOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rsp_item_my_bets_title, LAYOUT_RSPITEMMYBETSTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rsp_item_top_user, LAYOUT_RSPITEMTOPUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rsp_leaderboard_total_entries_item, LAYOUT_RSPLEADERBOARDTOTALENTRIESITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id is not in the array, so get yields 0 and the method falls through to
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here, so views of other layouts are
      // never required to carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag ending in "_0"; any other non-null tag throws
      // IllegalArgumentException that names the layout and the tag received. For example,
      // R.layout.rsp_item_my_bet maps to 10, the tag must equal "layout/rsp_item_my_bet_0", and
      // then a new RspItemMyBetBinding wraps the view.
      switch(localizedLayoutId) {
        case  LAYOUT_RSPINCLUDEGAMEINFO: {
          // The literal on the left of equals makes the comparison work for a tag of any type,
          // such as an Integer, which simply fails the test and leads to the exception.
          if ("layout/rsp_include_game_info_0".equals(tag)) {
            return new RspIncludeGameInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rsp_include_game_info is invalid. Received: " + tag);
        }
        case  LAYOUT_RSPINCLUDELEADERBOARDHEADERS: {
          if ("layout/rsp_include_leaderboard_headers_0".equals(tag)) {
            return new RspIncludeLeaderboardHeadersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rsp_include_leaderboard_headers is invalid. Received: " + tag);
        }
        case  LAYOUT_RSPINCLUDEMISSEDBETINNERLISTHEADER: {
          if ("layout/rsp_include_missed_bet_inner_list_header_0".equals(tag)) {
            return new RspIncludeMissedBetInnerListHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rsp_include_missed_bet_inner_list_header is invalid. Received: " + tag);
        }
        case  LAYOUT_RSPINCLUDEMYBETINNERLISTHEADER: {
          if ("layout/rsp_include_my_bet_inner_list_header_0".equals(tag)) {
            return new RspIncludeMyBetInnerListHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rsp_include_my_bet_inner_list_header is invalid. Received: " + tag);
        }
        // The cases follow the same pattern as above, with one tag string per layout; each string
        // must match its key in InnerLayoutIdLookup character for character.
        case  LAYOUT_RSPITEMLEADERBOARD: {
          if ("layout/rsp_item_leaderboard_0".equals(tag)) {
            return new RspItemLeaderboardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rsp_item_leaderboard is invalid. Received: " + tag);
        }
        case  LAYOUT_RSPITEMLEADERBOARDPLACEHOLDER: {
          if ("layout/rsp_item_leaderboard_placeholder_0".equals(tag)) {
            return new RspItemLeaderboardPlaceholderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rsp_item_leaderboard_placeholder is invalid. Received: " + tag);
        }
        case  LAYOUT_RSPITEMLEADERBOARDPRIZES: {
          if ("layout/rsp_item_leaderboard_prizes_0".equals(tag)) {
            return new RspItemLeaderboardPrizesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rsp_item_leaderboard_prizes is invalid. Received: " + tag);
        }
        case  LAYOUT_RSPITEMLEADERBOARDSELF: {
          if ("layout/rsp_item_leaderboard_self_0".equals(tag)) {
            return new RspItemLeaderboardSelfBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rsp_item_leaderboard_self is invalid. Received: " + tag);
        }
        case  LAYOUT_RSPITEMLEADERBOARDTOPUSERS: {
          if ("layout/rsp_item_leaderboard_top_users_0".equals(tag)) {
            return new RspItemLeaderboardTopUsersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rsp_item_leaderboard_top_users is invalid. Received: " + tag);
        }
        case  LAYOUT_RSPITEMMYBET: {
          if ("layout/rsp_item_my_bet_0".equals(tag)) {
            return new RspItemMyBetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rsp_item_my_bet is invalid. Received: " + tag);
        }
        case  LAYOUT_RSPITEMMYBETSBONUSES: {
          if ("layout/rsp_item_my_bets_bonuses_0".equals(tag)) {
            return new RspItemMyBetsBonusesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rsp_item_my_bets_bonuses is invalid. Received: " + tag);
        }
        case  LAYOUT_RSPITEMMYBETSPLACEHOLDER: {
          if ("layout/rsp_item_my_bets_placeholder_0".equals(tag)) {
            return new RspItemMyBetsPlaceholderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rsp_item_my_bets_placeholder is invalid. Received: " + tag);
        }
        case  LAYOUT_RSPITEMMYBETSSPONSOR: {
          if ("layout/rsp_item_my_bets_sponsor_0".equals(tag)) {
            return new RspItemMyBetsSponsorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rsp_item_my_bets_sponsor is invalid. Received: " + tag);
        }
        case  LAYOUT_RSPITEMMYBETSTITLE: {
          if ("layout/rsp_item_my_bets_title_0".equals(tag)) {
            return new RspItemMyBetsTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rsp_item_my_bets_title is invalid. Received: " + tag);
        }
        case  LAYOUT_RSPITEMTOPUSER: {
          if ("layout/rsp_item_top_user_0".equals(tag)) {
            return new RspItemTopUserBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rsp_item_top_user is invalid. Received: " + tag);
        }
        // The last entry in the table; no default branch exists, so a local number without a case
        // would fall out of the switch and return null.
        case  LAYOUT_RSPLEADERBOARDTOTALENTRIESITEM: {
          if ("layout/rsp_leaderboard_total_entries_item_0".equals(tag)) {
            return new RspLeaderboardTotalEntriesItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rsp_leaderboard_total_entries_item is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for the layout id.
    return null;
  }

  /**
   * Variant for layouts whose root is several views. A null or empty array returns null at once;
   * for a known layout only the first view's tag is checked, and a missing tag throws. Since the
   * body has no switch, it returns null for every layout in this mapper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    // Without this check a null tag would be looked up in the HashMap, which accepts null keys but
    // holds none here.
    if (tag == null) {
      return 0;
    }
    // The key is the full tag, for example "layout/rsp_item_top_user_0", which gives
    // R.layout.rsp_item_top_user.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, so an unknown tag returns 0 instead of throwing a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id missing from the table, so the result can be null;
    // for example, 1 gives "betUi" and 18 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is sized for the single mapper it holds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the mapper from the androidx base adapters library so that the ids and layouts it
    // covers can be resolved next to this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding variable ids 0 to 17 and their names, in alphabetical order after index 0.
   */
  public static class InnerBrLookup {
    /**
     * A SparseArray avoids boxing the int keys; it is sized for the eighteen entries added below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      // Id 0 maps to "_all", the entry that comes before the named variables.
      sKeys.put(0, "_all");
      sKeys.put(1, "betUi");
      sKeys.put(2, "bonusesUi");
      sKeys.put(3, "gameInfoUi");
      sKeys.put(4, "headerUi");
      sKeys.put(5, "itemTop");
      sKeys.put(6, "leaderUi");
      sKeys.put(7, "placeholderUi");
      sKeys.put(8, "positionInTop");
      sKeys.put(9, "selfUi");
      sKeys.put(10, "sponsorUi");
      sKeys.put(11, "titleUi");
      sKeys.put(12, "top1");
      sKeys.put(13, "top2");
      sKeys.put(14, "top3");
      sKeys.put(15, "totalEntriesUi");
      sKeys.put(16, "user");
      // The last and highest id; a new variable needs its own id here and must keep the keys
      // unique.
      sKeys.put(17, "userInfo");
    }
  }

  /**
   * Tag string to layout resource id, the reverse of the tag checks in getDataBinder.
   */
  public static class InnerLayoutIdLookup {
    /**
     * A HashMap is used because the keys are strings; initial capacity 16 matches the entry count,
     * though the map may still grow on resize.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      // Each tag is "layout/" plus the layout name plus "_0", the same form getDataBinder compares
      // against.
      sKeys.put("layout/rsp_include_game_info_0", R.layout.rsp_include_game_info);
      sKeys.put("layout/rsp_include_leaderboard_headers_0", R.layout.rsp_include_leaderboard_headers);
      sKeys.put("layout/rsp_include_missed_bet_inner_list_header_0", R.layout.rsp_include_missed_bet_inner_list_header);
      sKeys.put("layout/rsp_include_my_bet_inner_list_header_0", R.layout.rsp_include_my_bet_inner_list_header);
      sKeys.put("layout/rsp_item_leaderboard_0", R.layout.rsp_item_leaderboard);
      sKeys.put("layout/rsp_item_leaderboard_placeholder_0", R.layout.rsp_item_leaderboard_placeholder);
      sKeys.put("layout/rsp_item_leaderboard_prizes_0", R.layout.rsp_item_leaderboard_prizes);
      sKeys.put("layout/rsp_item_leaderboard_self_0", R.layout.rsp_item_leaderboard_self);
      sKeys.put("layout/rsp_item_leaderboard_top_users_0", R.layout.rsp_item_leaderboard_top_users);
      sKeys.put("layout/rsp_item_my_bet_0", R.layout.rsp_item_my_bet);
      sKeys.put("layout/rsp_item_my_bets_bonuses_0", R.layout.rsp_item_my_bets_bonuses);
      sKeys.put("layout/rsp_item_my_bets_placeholder_0", R.layout.rsp_item_my_bets_placeholder);
      sKeys.put("layout/rsp_item_my_bets_sponsor_0", R.layout.rsp_item_my_bets_sponsor);
      sKeys.put("layout/rsp_item_my_bets_title_0", R.layout.rsp_item_my_bets_title);
      sKeys.put("layout/rsp_item_top_user_0", R.layout.rsp_item_top_user);
      sKeys.put("layout/rsp_leaderboard_total_entries_item_0", R.layout.rsp_leaderboard_total_entries_item);
    }
  }
}
