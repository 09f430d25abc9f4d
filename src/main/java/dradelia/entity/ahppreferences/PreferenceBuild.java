package dradelia.entity.ahppreferences;

import dradelia.entity.ahp.AHPMatrix;
import dradelia.entity.problemelement.entities.ProblemElement;

import java.util.Arrays;
import java.util.List;

/**
 * The ratings of one (main, other) pair, comparing the left elements with the right elements.
 * A rating is a position 0..8 on Saaty's scale, where 4 means equal and 8 - p mirrors p.
 */
public class PreferenceBuild {

	ProblemElement main;
	ProblemElement other;
	List<ProblemElement> left;
	List<ProblemElement> right;
	int[][] positions;

	/**
	 * A generic side has nothing to choose from: the build holds one placeholder element there.
	 */
	public boolean mainGeneric;
	public boolean otherGeneric;

	public PreferenceBuild(ProblemElement main, ProblemElement other, List<ProblemElement> left, List<ProblemElement> right) {
		this.main = main;
		this.other = other;
		this.left = left;
		this.right = right;
		positions = new int[left.size()][right.size()];
		for(int[] row : positions)
			Arrays.fill(row, 4);
	}

	public int[][] get() {
		return positions;
	}

	public void set(ProblemElement l, ProblemElement r, int position) {
		positions[left.indexOf(l)][right.indexOf(r)] = position;
	}

	public void setDiagonal(ProblemElement l, ProblemElement r, int position) {
		set(l, r, position);
		set(r, l, 8 - position);
	}

	public AHPMatrix getAHPMatrix() {
		return new AHPMatrix(left.toArray(new ProblemElement[0]), positions);
	}

	public boolean isAHP() {
		return getLeftType().equals(getRightType());
	}

	public boolean isMainGeneric() {
		return mainGeneric;
	}

	public boolean isOtherGeneric() {
		return otherGeneric;
	}

	public ProblemElement getMain() {
		return main;
	}

	public ProblemElement getOther() {
		return other;
	}

	public List<ProblemElement> getLeftElements() {
		return left;
	}

	public List<ProblemElement> getRightElements() {
		return right;
	}

	public String getMainType() {
		return main.getType();
	}

	public String getOtherType() {
		return other.getType();
	}

	public String getLeftType() {
		return left.get(0).getType();
	}

	public String getRightType() {
		return right.get(0).getType();
	}
}
