package points;

/**
 * The points history's data source. The list request itself goes through WithdrawApi (see
 * PointsDetailsFrag.loadList), so this holds no state.
 */
public final class PointsRepository {

    /**
     * The mode argument is not used.
     */
    public PointsRepository(int mode) {
    }
}
