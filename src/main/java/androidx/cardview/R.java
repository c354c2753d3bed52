package androidx.cardview;

public final class R {
	private R() {
	}

	public static final class attr {
		/**
		 * The background color for this card
		 */
		public static final int cardBackgroundColor = 2130968741;

		/**
		 * The radius in pixels of the corners of the rounded rectangle shape.
		 * <p>Must be a dimension value, which is a floating point number appended with a
		 * units abbreviation, such as "14.5sp".
		 * Available units are: px (pixels), dp (density-independent pixels), sp
		 * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
		 *
		 * <p>This may also be a reference to a resource (in the form
		 * "@[package:]type:name") or theme attribute (in the form
		 * "?[package:][type:]name") containing a value of this type.
		 *
		 * <p>May be a floating point value, such as "<code>1.2</code>".
		 */
		public static final int cardCornerRadius = 2130968742;

		/**
		 * The initial elevation of the card.
		 *
		 * <p>This may also be a reference to a resource (in the form
		 * "@[package:]type:name") or theme attribute (in the form
		 * "?[package:][type:]name") containing a value of this type.
		 *
		 * <p>May be a floating point value, such as "<code>1.2</code>".
		 */
		public static final int cardElevation = 2130968743;

		/**
		 * The max elevation of the card.
		 *
		 * <p>This may also be a reference to a resource (in the form
		 * "@[package:]type:name") or theme attribute (in the form
		 * "?[package:][type:]name") containing a value of this type.
		 *
		 * <p>May be a floating point value, such as "<code>1.2</code>".
		 */
		public static final int cardMaxElevation = 2130968745;

		public static final int cardPreventCornerOverlap = 2130968746;

		public static final int cardUseCompatPadding = 2130968747;

		public static final int cardViewStyle = 2130968748;

		/**
		 * Inner padding between the edges of the Card and children of the CardView.
		 *
		 * <p>This may also be a reference to a resource (in the form
		 * "@[package:]type:name") or theme attribute (in the form
		 * "?[package:][type:]name") containing a value of this type.
		 *
		 * <p>May be a dimension value, which is a floating point number appended with a
		 * units abbreviation, such as "14.5sp".
		 * Available units are: px (pixels), dp (density-independent pixels), sp
		 * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
		 *
		 * <p>This may also be a reference to a resource (in the form
		 * "@[package:]type:name") or theme attribute (in the form
		 * "?[package:][type:]name") containing a value of this type.
		 */
		public static final int contentPadding = 2130968835;

		/**
		 * Inner padding between the bottom edge of the Card and children of the CardView.
		 *
		 * <p>This may also be a reference to a resource (in the form
		 * "@[package:]type:name") or theme attribute (in the form
		 * "?[package:][type:]name") containing a value of this type.
		 *
		 * <p>May be a dimension value, which is a floating point number appended with a
		 * units abbreviation, such as "14.5sp".
		 * Available units are: px (pixels), dp (density-independent pixels), sp
		 * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
		 *
		 * <p>This may also be a reference to a resource (in the form
		 * "@[package:]type:name") or theme attribute (in the form
		 * "?[package:][type:]name") containing a value of this type.
		 */
		public static final int contentPaddingBottom = 2130968836;

		/**
		 * Inner padding between the left edge of the Card and children of the CardView.
		 *
		 * <p>This may also be a reference to a resource (in the form
		 * "@[package:]type:name") or theme attribute (in the form
		 * "?[package:][type:]name") containing a value of this type.
		 *
		 * <p>May be a dimension value, which is a floating point number appended with a
		 * units abbreviation, such as "14.5sp".
		 * Available units are: px (pixels), dp (density-independent pixels), sp
		 * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
		 *
		 * <p>This may also be a reference to a resource (in the form
		 * "@[package:]type:name") or theme attribute (in the form
		 * "?[package:][type:]name") containing a value of this type.
		 */
		public static final int contentPaddingLeft = 2130968837;

		/**
		 * Inner padding between the right edge of the Card and children of the CardView.
		 *
		 * <p>This may also be a reference to a resource (in the form
		 * "@[package:]type:name") or theme attribute (in the form
		 * "?[package:][type:]name") containing a value of this type.
		 *
		 * <p>May be a dimension value, which is a floating point number appended with a
		 * units abbreviation, such as "14.5sp".
		 * Available units are: px (pixels), dp (density-independent pixels), sp
		 * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
		 *
		 * <p>This may also be a reference to a resource (in the form
		 * "@[package:]type:name") or theme attribute (in the form
		 * "?[package:][type:]name") containing a value of this type.
		 */
		public static final int contentPaddingRight = 2130968838;

		/**
		 * Inner padding between the top edge of the Card and children of the CardView.
		 *
		 * <p>This may also be a reference to a resource (in the form
		 * "@[package:]type:name") or theme attribute (in the form
		 * "?[package:][type:]name") containing a value of this type.
		 *
		 * <p>May be a dimension value, which is a floating point number appended with a
		 * units abbreviation, such as "14.5sp".
		 * Available units are: px (pixels), dp (density-independent pixels), sp
		 * (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
		 *
		 * <p>This may also be a reference to a resource (in the form
		 * "@[package:]type:name") or theme attribute (in the form
		 * "?[package:][type:]name") containing a value of this type.
		 */
		public static final int contentPaddingTop = 2130968839;

		private attr() {
		}
	}

	public static final class color {
		public static final int cardview_dark_background = 2131099726;

		public static final int cardview_light_background = 2131099727;

		public static final int cardview_shadow_end_color = 2131099728;

		public static final int cardview_shadow_start_color = 2131099729;

		private color() {
		}
	}

	public static final class dimen {
		public static final int cardview_compat_inset_shadow = 2131165312;

		public static final int cardview_default_elevation = 2131165313;

		public static final int cardview_default_radius = 2131165314;

		private dimen() {
		}
	}

	public static final class style {
		public static final int Base_CardView = 2131951668;

		public static final int CardView = 2131951875;

		public static final int CardView_Dark = 2131951876;

		public static final int CardView_Light = 2131951877;

		private style() {
		}
	}

	public static final class styleable {
		public static final int CardView_android_minHeight = 1;

		public static final int CardView_android_minWidth = 0;

		public static final int CardView_cardBackgroundColor = 2;

		public static final int CardView_cardCornerRadius = 3;

		public static final int CardView_cardElevation = 4;

		public static final int CardView_cardMaxElevation = 5;

		public static final int CardView_cardPreventCornerOverlap = 6;

		public static final int CardView_cardUseCompatPadding = 7;

		public static final int CardView_contentPadding = 8;

		public static final int CardView_contentPaddingBottom = 9;

		public static final int CardView_contentPaddingLeft = 10;

		public static final int CardView_contentPaddingRight = 11;

		public static final int CardView_contentPaddingTop = 12;

		public static final int[] CardView = {
			16843071, 16843072, 2130968741, 2130968742,
			2130968743, 2130968745, 2130968746, 2130968747,
			2130968835, 2130968836, 2130968837, 2130968838,
			2130968839
		};

		private styleable() {
		}
	}
}
