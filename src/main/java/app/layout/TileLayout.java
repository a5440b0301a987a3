/*
 * Holds a fixed table of 48 tile layouts, each with an index, a width and height, a thumbnail
 * width and height, and a StepGroup. Each layout's total span is computed from its steps when the
 * layout is built. A Step is a count-and-size pair. A StepGroup collects one or two steps and a
 * single spacing value. The one-step constructor takes the spacing as an argument, while the
 * two-step constructor fixes it at 62.
 */
package app.layout;

public final class TileLayout {
   /**
    * Entries are listed in index order from 1 to 48, so array position i holds index i + 1. Index
    * 24 is the only entry built from two steps, so it is the only one using the fixed spacing of
    * 62.
    */
   public static final TileLayout[] LAYOUTS = new TileLayout[]{
      new TileLayout(1, 10, 10, 8, 8, new StepGroup(5, new Step(1, 3))),
      new TileLayout(2, 12, 12, 10, 10, new StepGroup(7, new Step(1, 5))),
      new TileLayout(3, 14, 14, 12, 12, new StepGroup(10, new Step(1, 8))),
      new TileLayout(4, 16, 16, 14, 14, new StepGroup(12, new Step(1, 12))),
      new TileLayout(5, 18, 18, 16, 16, new StepGroup(14, new Step(1, 18))),
      new TileLayout(6, 20, 20, 18, 18, new StepGroup(18, new Step(1, 22))),
      new TileLayout(7, 22, 22, 20, 20, new StepGroup(20, new Step(1, 30))),
      new TileLayout(8, 24, 24, 22, 22, new StepGroup(24, new Step(1, 36))),
      new TileLayout(9, 26, 26, 24, 24, new StepGroup(28, new Step(1, 44))),
      new TileLayout(10, 32, 32, 14, 14, new StepGroup(36, new Step(1, 62))),
      new TileLayout(11, 36, 36, 16, 16, new StepGroup(42, new Step(1, 86))),
      new TileLayout(12, 40, 40, 18, 18, new StepGroup(48, new Step(1, 114))),
      new TileLayout(13, 44, 44, 20, 20, new StepGroup(56, new Step(1, 144))),
      new TileLayout(14, 48, 48, 22, 22, new StepGroup(68, new Step(1, 174))),
      new TileLayout(15, 52, 52, 24, 24, new StepGroup(42, new Step(2, 102))),
      new TileLayout(16, 64, 64, 14, 14, new StepGroup(56, new Step(2, 140))),
      new TileLayout(17, 72, 72, 16, 16, new StepGroup(36, new Step(4, 92))),
      new TileLayout(18, 80, 80, 18, 18, new StepGroup(48, new Step(4, 114))),
      new TileLayout(19, 88, 88, 20, 20, new StepGroup(56, new Step(4, 144))),
      new TileLayout(20, 96, 96, 22, 22, new StepGroup(68, new Step(4, 174))),
      new TileLayout(21, 104, 104, 24, 24, new StepGroup(56, new Step(6, 136))),
      new TileLayout(22, 120, 120, 18, 18, new StepGroup(68, new Step(6, 175))),
      new TileLayout(23, 132, 132, 20, 20, new StepGroup(62, new Step(8, 163))),
      new TileLayout(24, 144, 144, 22, 22, new StepGroup(new Step(8, 156), new Step(2, 155))),
      new TileLayout(25, 8, 18, 6, 16, new StepGroup(7, new Step(1, 5))),
      new TileLayout(26, 8, 32, 6, 14, new StepGroup(11, new Step(1, 10))),
      new TileLayout(27, 12, 26, 10, 24, new StepGroup(14, new Step(1, 16))),
      new TileLayout(28, 12, 36, 10, 16, new StepGroup(18, new Step(1, 22))),
      new TileLayout(29, 16, 36, 14, 16, new StepGroup(24, new Step(1, 32))),
      new TileLayout(30, 16, 48, 14, 22, new StepGroup(28, new Step(1, 49))),
      new TileLayout(31, 8, 48, 6, 22, new StepGroup(15, new Step(1, 18))),
      new TileLayout(32, 8, 64, 6, 14, new StepGroup(18, new Step(1, 24))),
      new TileLayout(33, 8, 80, 6, 18, new StepGroup(22, new Step(1, 32))),
      new TileLayout(34, 8, 96, 6, 22, new StepGroup(28, new Step(1, 38))),
      new TileLayout(35, 8, 120, 6, 18, new StepGroup(32, new Step(1, 49))),
      new TileLayout(36, 8, 144, 6, 22, new StepGroup(36, new Step(1, 63))),
      new TileLayout(37, 12, 64, 10, 14, new StepGroup(27, new Step(1, 43))),
      new TileLayout(38, 12, 88, 10, 20, new StepGroup(36, new Step(1, 64))),
      new TileLayout(39, 16, 64, 14, 14, new StepGroup(36, new Step(1, 62))),
      new TileLayout(40, 20, 36, 18, 16, new StepGroup(28, new Step(1, 44))),
      new TileLayout(41, 20, 44, 18, 20, new StepGroup(34, new Step(1, 56))),
      new TileLayout(42, 20, 64, 18, 14, new StepGroup(42, new Step(1, 84))),
      new TileLayout(43, 22, 48, 20, 22, new StepGroup(38, new Step(1, 72))),
      new TileLayout(44, 24, 48, 22, 22, new StepGroup(41, new Step(1, 80))),
      new TileLayout(45, 24, 64, 22, 14, new StepGroup(46, new Step(1, 108))),
      new TileLayout(46, 26, 40, 24, 18, new StepGroup(38, new Step(1, 70))),
      new TileLayout(47, 26, 48, 24, 22, new StepGroup(42, new Step(1, 90))),
      new TileLayout(48, 26, 64, 24, 14, new StepGroup(50, new Step(1, 118)))
   };
   /**
    * Only this value is returned by toString.
    */
   public final int index;
   public final int width;
   public final int height;
   public final int thumbWidth;
   public final int thumbHeight;
   /**
    * This group is also the source of totalSpan, which the constructor computes once and never
    * recomputes.
    */
   public final StepGroup steps;
   /**
    * This value is derived in the constructor rather than passed in, so it always matches the
    * steps given at construction.
    */
   public final int totalSpan;

   public TileLayout(int index, int width, int height, int thumbWidth, int thumbHeight, StepGroup steps) {
      this.index = index;
      this.width = width;
      this.height = height;
      this.thumbWidth = thumbWidth;
      this.thumbHeight = thumbHeight;
      this.steps = steps;
      int totalSpan = 0;

      // each part contributes its size plus the group spacing, once per count
      for (Step part : steps.parts) {
         // For layout 1 this gives (3 + 5) * 1 = 8. For layout 24 it gives (156 + 62) * 8 + (155 +
         // 62) * 2 = 1744 + 434 = 2178. A step with a count of zero adds nothing.
         totalSpan += (part.size + steps.spacing) * part.count;
      }

      this.totalSpan = totalSpan;
   }

   @Override
   public final String toString() {
      // Two layouts print identically only if they share an index; width, height and steps are not
      // shown.
      return String.valueOf(this.index);
   }

   /**
    * Count and size are stored without checks. The constructor of TileLayout multiplies their sum
    * with the group spacing by count.
    */
   public static final class Step {
      public final int count;
      public final int size;

      public Step(int count, int size) {
         this.count = count;
         this.size = size;
      }
   }

   /**
    * One spacing is shared by every part in the group and is added to each part's size before
    * multiplying by that part's count.
    */
   public static final class StepGroup {
      public final int spacing;
      public final Step[] parts;

      public StepGroup(int spacing, Step one) {
         this.spacing = spacing;
         this.parts = new Step[]{one};
      }

      /**
       * Unlike the one-step constructor, this one takes no spacing and always uses 62.
       */
      public StepGroup(Step one, Step two) {
         this.spacing = 62;
         this.parts = new Step[]{one, two};
      }
   }
}
