package dradelia.entity.ahp;

import dradelia.entity.problemelement.entities.ProblemElement;

/**
 * A square AHP matrix over the compared elements. Each cell holds a position 0..8 on Saaty's
 * scale: 0 means 9 times the row over the column, 4 means equal and 8 means 1/9.
 */
public class AHPMatrix {

	ProblemElement[] rows;
	int[][] positions;

	public AHPMatrix(ProblemElement[] rows, int[][] positions) {
		this.rows = rows;
		this.positions = positions;
	}

	public ProblemElement[] getRows() {
		return rows;
	}

	/**
	 * How strongly a position favours one side: 9 7 5 3 1 3 5 7 9 for positions 0..8.
	 */
	public static int strength(int position) {
		return Math.abs(2 * position - 8) + 1;
	}

	public double getValue(int row, int column) {
		int p = positions[row][column];
		return p <= 4 ? strength(p) : 1.0 / strength(p);
	}

	public String getLabel(ProblemElement a, ProblemElement b) {
		int p = positions[indexOf(a)][indexOf(b)];
		return (p <= 4 ? "" : "1/") + strength(p);
	}

	private int indexOf(ProblemElement element) {
		return java.util.Arrays.asList(rows).indexOf(element);
	}
}
