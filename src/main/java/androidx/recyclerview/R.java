package androidx.recyclerview;

public final class R {
	private R() {
	}

	public static final class attr {
		public static final int fastScrollEnabled = 2130968932;

		public static final int fastScrollHorizontalThumbDrawable = 2130968933;

		public static final int fastScrollHorizontalTrackDrawable = 2130968934;

		public static final int fastScrollVerticalThumbDrawable = 2130968935;

		public static final int fastScrollVerticalTrackDrawable = 2130968936;

		public static final int layoutManager = 2130969020;

		public static final int recyclerViewStyle = 2130969128;

		/**
		 * When set to true, layouts from end to start.
		 *
		 * <p>This may also be a reference to a resource (in the form
		 * "@[package:]type:name") or theme attribute (in the form
		 * "?[package:][type:]name") containing a value of this type.
		 *
		 * <p>May be a boolean value, such as "<code>true</code>" or
		 * "<code>false</code>".
		 */
		public static final int reverseLayout = 2130969133;

		/**
		 * Controls the number of columns for LayoutManagers that support the concept of grids.
		 *
		 * <p>This may also be a reference to a resource (in the form
		 * "@[package:]type:name") or theme attribute (in the form
		 * "?[package:][type:]name") containing a value of this type.
		 */
		public static final int spanCount = 2130969192;

		/**
		 * When set to true, RecyclerView will always "scroll" towards the end of the list when it is
		 * laid out for the first time or when the content changes in a way that changes the content
		 * size of the list. An obvious use case is a chat app where user is typically expected to see
		 * the end of the list.
		 * As the list size changes due to user scrolling or keyboard popping up, stackFromEnd tries to
		 * maintain the `scroll distance` towards the end of the list. In other words, if RecyclerView
		 * is scrolled X pixels from the end of the list, when the list size changes, RecyclerView will
		 * adjust the scroll position to be X pixels from the new end.
		 *
		 * <p>This may also be a reference to a resource (in the form
		 * "@[package:]type:name") or theme attribute (in the form
		 * "?[package:][type:]name") containing a value of this type.
		 *
		 * <p>May be a boolean value, such as "<code>true</code>" or
		 * "<code>false</code>".
		 */
		public static final int stackFromEnd = 2130969198;

		private attr() {
		}
	}

	public static final class dimen {
		public static final int fastscroll_default_thickness = 2131165423;

		public static final int fastscroll_margin = 2131165424;

		public static final int fastscroll_minimum_range = 2131165425;

		public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165434;

		public static final int item_touch_helper_swipe_escape_max_velocity = 2131165435;

		public static final int item_touch_helper_swipe_escape_velocity = 2131165436;

		private dimen() {
		}
	}

	public static final class id {
		public static final int item_touch_helper_previous_elevation = 2131362140;

		private id() {
		}
	}

	public static final class styleable {
		public static final int RecyclerView_android_clipToPadding = 1;

		public static final int RecyclerView_android_descendantFocusability = 2;

		public static final int RecyclerView_android_orientation = 0;

		public static final int RecyclerView_fastScrollEnabled = 3;

		public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;

		public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;

		public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;

		public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;

		public static final int RecyclerView_layoutManager = 8;

		public static final int RecyclerView_reverseLayout = 9;

		public static final int RecyclerView_spanCount = 10;

		public static final int RecyclerView_stackFromEnd = 11;

		public static final int[] RecyclerView = {
			16842948, 16842987, 16842993, 2130968932,
			2130968933, 2130968934, 2130968935, 2130968936,
			2130969020, 2130969133, 2130969192, 2130969198
		};

		private styleable() {
		}
	}
}
