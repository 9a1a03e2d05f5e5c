/**
 * Chooses a move on a 9-by-10 board by depth-limited negamax alpha-beta search over a mutable
 * board of piece ids. The constructor passes the caller's board to khoiTri, which normalizes it,
 * then doRun searches from the root with Luot 1, so internal ids 16..31 always move first.
 * duyetCan asks cachDi for each live piece's target squares, stores them in a per-depth buffer,
 * makes each move in place on trang_thai_co, live and the coordinate arrays, recurses, then undoes
 * it. The root records the chosen piece and destination, which the chon_ getters read back after
 * construction, undoing the flip for side_yard 0.
 */
public class ThongMinh {

    /**
     * Cell [x][y] has x 0..8 and y 0..9; a negative value means empty, otherwise it is a piece id
     * 0..31, where 0..15 form one side, 16..31 the other, and id%16 gives the piece kind.
     */
    int[][] trang_thai_co = new int[9][10]; // mang 2 chieu 9x10;
    int up_down;

    /**
     * Search result (destination x, destination y, piece id), written only by the root call of
     * duyetCan and in internal orientation.
     */
    int bestx;
    int besty;
    int bestq;
    
    /**
     * Bound used as infinity for the search window and the starting best; it exceeds any material
     * total, since one side's sixteen Diem weights add up to 1223.
     */
    int oo = 1000000;
    /**
     * Indices 0..3 are the orthogonal steps (+x, +y, -x, -y) and 4..7 the diagonals (+x-y, +x+y,
     * -x+y, -x-y); cachDi relies on this split, e.g. horse legs use 0..3 and their landings 4..7.
     */
    int[] ke_x = {1, 0, -1, 0, 1, 1, -1, -1};
    int[] ke_y = {0, 1, 0, -1, -1, 1, 1, -1};
    /**
     * Material weight per piece kind id%16; kind 0 weighs 1000, so capturing it outweighs every
     * other material change combined.
     */
    int[] Diem = {1000, 9, 9, 8, 8, 20, 20, 40, 40, 20, 20, 5, 6, 7, 6, 5};

    /**
     * Indexed by piece id; duyetCan puts every piece back on its origin before returning, so after
     * the search these still describe the starting board.
     */
    int[] Coordinate_x = new int[32];	//chua vi tri x cua cac quan co
    int[] Coordinate_y = new int[32];	//chua vi tri y cua cac quan co
    int[] live = new int[32];	//chua trang thai cua cac quan co

    /**
     * Order in which piece ids are tried: entries 0..15 cover ids 0..15 and 16..31 cover ids
     * 16..31, each listing kinds 5,6, then 9,10, 7,8, 1,2, 0, 3,4 and kinds 11..15 last; the order
     * affects how soon alpha-beta cuts off.
     */
    int[] uutien = {5, 6, 9, 10, 7, 8, 1, 2, 0, 3, 4, 11, 12, 13, 14, 15, 21, 22, 25, 26, 23, 24, 17, 18, 16, 19, 20, 27, 28, 29, 30, 31};
    int toida = 5; // do sau cua duyet can
    /**
     * Each depth 1..toida owns rows deep*2-2 and deep*2-1, so a recursive call never overwrites
     * the list its caller is still walking; slot 0 of the x row holds the count and moves fill
     * slots 1..19, enough for a xe's 8+9 = 17 squares.
     */
    int[][] toi = new int[toida * 2][20]; // toi[2*i]va [2*i+1] chua truc hoanh va truc tung cua nuoc toi thu i
    /**
     * Incremented once per move tried, over the whole search.
     */
    int dem = 0; // dem so nuoc da xet
    int best_value = -oo;// gia tri tot nhat sau khi duyet can
    /**
     * Either 0 or 1; in khoiTri it chooses between flipping the input board and swapping its ids,
     * and in chon_Vi_Triy and chon_Y whether y is flipped back.
     */
    int side_yard;
    int xet;

    /**
     * Runs the whole search during construction, so the chon_ getters and best_value can be read
     * as soon as the object exists.
     */
    ThongMinh(int[][] ban_q, int side_yard) {
        this.side_yard = side_yard;
        khoiTri(ban_q);
        doRun();
    }

    public void doRun() {
        long starttime = System.currentTimeMillis();
        // Root call: full window, depth toida, Pos set to the static material score and Luot 1.
        // Eval is positive when ids 16..31 are ahead, matching the side that moves first; e.g.
        // with only ids 0, 16 and 23 on the board, Pos is -1000 + 1000 + 40 = 40.
        best_value = duyetCan(-oo, oo, toida, Eval(trang_thai_co), 1);
        long finishtime = System.currentTimeMillis();
        // Prints the search time in milliseconds.
        System.out.println(finishtime - starttime);

    }

    /**
     * Sums signed Diem weights: army/16 is 0 for ids 0..15 and 1 for 16..31, so army/16*2-1 yields
     * -1 or +1. For example id 7 adds -40 and id 21 adds +20; empty cells, being negative, are
     * skipped.
     */
    int Eval(int[][] pos) {
        int eval = 0;
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 10; j++) {
                int army = pos[i][j];
                if (army >= 0) {
                    eval += (army / 16 * 2 - 1) * Diem[army % 16];
                }
            }
        }
        return eval;
    }

    /**
     * Negamax alpha-beta: returns the best score reachable for side Luot (0 moves ids 0..15, 1
     * moves 16..31), from that side's viewpoint, within window Alpha..Beta over deep more plies.
     * Pos is the running material score from the mover's view, adjusted by each captured piece's
     * Diem rather than by calling Eval again. If the side has no move at all, the result stays
     * -oo.
     */
    int duyetCan(int Alpha, int Beta, int deep, int Pos, int Luot) {

        // At depth zero the incrementally kept score is the leaf value.
        if (deep == 0) {
            return Pos;
        }
        // Requests garbage collection at every node one ply below the root; the result does not
        // depend on it.
        if (deep == toida - 1) {
            Runtime.getRuntime().gc();
        }

        // Move buffers owned by this depth; since deep runs from toida down to 1, rows 0..9 are
        // the ones used.
        int[] toix = toi[deep * 2 - 2];	//truc hoanh cac nuoc di o do sau nay
        int[] toiy = toi[deep * 2 - 1];	//truc tung cac nuoc di o do sau nay

        int best = -oo;
        int start, finish;
        // Luot selects which half of uutien is scanned, that is, whose pieces move at this node.
        if (Luot == 0) {
            start = 0;
            finish = 16;
        } else {
            start = 16;
            finish = 32;
        }

        int xx, yy, army, socachdi, ij, x, y, chenhlech, luu_trang_thai, Value;
        for (int idx = start; idx < finish; idx++) {
            int ijk = uutien[idx];
            // chi xet quan co live=1
            if (live[ijk] > 0) {
                // Only live pieces move. The origin is saved here because making a move empties it
                // and shifts the coordinates, and both must be restored later.
                xx = Coordinate_x[ijk];
                yy = Coordinate_y[ijk];
                army = ijk % 16;

                // cachDi does not test whether the mover's own kind-0 piece is left attackable;
                // such a move shows up one ply deeper as an immediate capture worth 1000.
                cachDi(toix, toiy, Luot, army, xx, yy);

                socachdi = toix[0];
                // Walks the list from its last entry down to slot 1; slot 0 holds the count.
                for (ij = socachdi; ij > 0; ij--) {
                    x = toix[ij];
                    y = toiy[ij];

                    chenhlech = 0;
                    // Negative if the target is empty, otherwise the id of the enemy piece about
                    // to be taken; it is written back after the recursive call.
                    luu_trang_thai = trang_thai_co[x][y]; // luu trang thai truoc khi khi di
                    if (luu_trang_thai >= 0) {
                        // Gain from the capture, e.g. taking a kind-7 piece gives chenhlech 40.
                        chenhlech = Diem[luu_trang_thai % 16];
                        if (luu_trang_thai % 16 == 0) {	// an tuong
                            // Capturing kind 0 stops this node at once with Pos+1000 and no
                            // further moves tried; at the root this capture becomes the answer.
                            // The origin square and coordinates are restored first, because
                            // earlier moves of this piece may have left the origin empty.
                            if (deep == toida) {
                                bestx = x;
                                besty = y;
                                bestq = ijk;
                            }
                            trang_thai_co[xx][yy] = ijk;
                            Coordinate_x[ijk] = xx;
                            Coordinate_y[ijk] = yy;
                            return Pos + chenhlech;
                        }
                    }
                    // At the last ply a move is scored by its capture gain alone, with no board
                    // change and no recursion.
                    if (deep == 1) {
                        Value = Pos + chenhlech;
                    } else {
                        // Make the move: mover onto the target, origin emptied, captured piece
                        // marked dead, coordinates updated. The origin stays empty until this
                        // piece's moves are all tried, which is why every exit below restores it
                        // first.
                        trang_thai_co[x][y] = ijk;
                        trang_thai_co[xx][yy] = -1;
                        if (luu_trang_thai >= 0) {
                            live[luu_trang_thai] = 0;
                        }
                        Coordinate_x[ijk] = x;
                        Coordinate_y[ijk] = y;

                        // Negamax step: the child searches for the other side with the window
                        // negated and swapped and the score negated; e.g. Pos 40 plus a capture
                        // worth 20 reaches the opponent as -60, and its result is negated back.
                        Value = -duyetCan(-Beta, -Alpha, deep - 1, -(Pos + chenhlech), 1 - Luot);

                        // Undo the target and revive the captured piece; origin and coordinates
                        // are left for the piece's next move or for the restore after the loop.
                        trang_thai_co[x][y] = luu_trang_thai;
                        if (luu_trang_thai >= 0) {
                            live[luu_trang_thai] = 1;
                        }
                    }

                    // Only a strictly higher value replaces best, so among equal scores the move
                    // tried first is kept.
                    if (Value > best) { //cap nhat alpha beta gia tri
                        best = Value;
                        if (best > Alpha) {
                            Alpha = best;
                        }
                        // Beta cutoff: the opponent would not allow this line, so the node returns
                        // best at once, after putting the piece back on its origin.
                        if (best >= Beta) {
                            trang_thai_co[xx][yy] = ijk;
                            Coordinate_x[ijk] = xx;
                            Coordinate_y[ijk] = yy;
                            return best;
                        }

                        // At the root, the move that raised best becomes the answer read by the
                        // chon_ getters.
                        if (deep == toida) {
                            bestx = x;
                            besty = y;
                            bestq = ijk;
                        }

                    }
                    dem++;
                }
                // At the root only, one progress line is printed per piece tried.
                if (deep >= toida) {
                    System.out.println("da duoc deep : " + deep + " " + xx + " " + yy + " " + best + " " + Co(trang_thai_co[xx][yy] % 16) + " Luot : " + Luot);
                    for (int i = 0; i < toida; i++) {
                    }
                }
                // Put the piece back on its origin before the next piece, so the board matches its
                // state on entry.
                trang_thai_co[xx][yy] = ijk;
                Coordinate_x[ijk] = xx;
                Coordinate_y[ijk] = yy;
            }

        }

        return best;
    }

    /**
     * Appends one target square: slot 0 of toix is the count, so the first move lands in slot 1.
     * There is no capacity check; each list relies on holding at most 19 moves.
     */
    void incNuoc(int[] toix, int[] toiy, int xx, int yy) {
        toix[0]++;
        toix[toix[0]] = xx;
        toiy[toix[0]] = yy;
    }

    /**
     * Fills toix/toiy with every target of a piece of kind army at (xx, yy), resetting the count
     * first. Side 0 (ids 0..15) advances toward larger y, side 1 (ids 16..31) toward smaller y. A
     * target is accepted when empty or held by the other side: for side 0 a value below 0 or above
     * 15, for side 1 any value below 16.
     */
    void cachDi(int[] toix, int[] toiy, int side, int army, int xx, int yy) {
        int x, y;
        toix[0] = 0;
        if (side == 0) {
            switch (army) {
                case 0:	// quan tuong
                    // Orthogonal single steps, kept inside x 3..5 and y 0..2.
                    for (int ij = 0; ij < 4; ij++) {
                        x = xx + ke_x[ij];
                        y = yy + ke_y[ij];
                        if (2 < x && x < 6 && -1 < y && y < 3 && (trang_thai_co[x][y] < 0 || trang_thai_co[x][y] > 15)) {
                            incNuoc(toix, toiy, x, y);
                        }
                    }
                    // When both kind-0 pieces share a file, a capture of id 16 is added, then
                    // removed again by decrementing the count if any square between them is
                    // occupied. E.g. with them at (4,0) and (4,9) and a piece on (4,5), the move
                    // is added and then dropped.
                    if (xx == Coordinate_x[16]) {// hai tuong doi dau
                        incNuoc(toix, toiy, Coordinate_x[16], Coordinate_y[16]);	//an tuong
                        for (int ij = Coordinate_y[army] + 1; ij < Coordinate_y[16]; ij++) {
                            if (trang_thai_co[xx][ij] >= 0) {
                                toix[0]--;
                                break;
                            }
                        }
                    }

                    break;

                case 1:	// quan si
                case 2:
                    // Of the squares (3,0), (5,0), (4,1), (3,2) and (5,2) that these moves reach,
                    // only (4,1) gives xx*yy 4; from there the piece may step to any diagonal
                    // corner, and from anywhere else only back to (4,1).
                    if (xx * yy == 4) {
                        for (int ij = 4; ij < 8; ij++) {
                            x = xx + ke_x[ij];
                            y = yy + ke_y[ij];
                            if (trang_thai_co[x][y] < 0 || trang_thai_co[x][y] > 15) {
                                incNuoc(toix, toiy, x, y);
                            }
                        }
                    } else {
                        if (trang_thai_co[4][1] < 0 || trang_thai_co[4][1] > 15) {
                            incNuoc(toix, toiy, 4, 1);
                        }
                    }
                    break;

                case 3:	// quan tinh
                case 4:
                    // Diagonal two-step: the middle square must be empty and inside y 0..4, which
                    // also keeps the piece on its own half of the board.
                    for (int ij = 4; ij < 8; ij++) {
                        x = xx + ke_x[ij];
                        y = yy + ke_y[ij];
                        if (-1 < x && x < 9 && -1 < y && y < 5 && trang_thai_co[x][y] < 0) {
                            x += ke_x[ij];
                            y += ke_y[ij];
                            if (trang_thai_co[x][y] < 0 || trang_thai_co[x][y] > 15) {
                                incNuoc(toix, toiy, x, y);
                            }
                        }
                    }
                    break;

                case 5:	// quan ma
                case 6:
                    // For each orthogonal leg square that is on the board and empty, two diagonal
                    // landings beyond it are tried: directions ij+4 and (ij+1)%4+4. E.g. ij 0 (leg
                    // at x+1) gives (x+2, y-1) and (x+2, y+1); ij 3 (leg at y-1) gives (x-1, y-2)
                    // and, wrapping to 4, (x+1, y-2).
                    for (int ij = 0; ij < 4; ij++) {
                        x = xx + ke_x[ij];
                        y = yy + ke_y[ij];
                        if (-1 < x && x < 9 && -1 < y && y < 10 && trang_thai_co[x][y] < 0) {

                            int huong = ij + 4;
                            int xxx = x + ke_x[huong];
                            int yyy = y + ke_y[huong];
                            if (-1 < xxx && xxx < 9 && -1 < yyy && yyy < 10 && (trang_thai_co[xxx][yyy] < 0 || trang_thai_co[xxx][yyy] > 15)) {
                                incNuoc(toix, toiy, xxx, yyy);

                            }
                            huong = (ij + 1) % 4 + 4;
                            xxx = x + ke_x[huong];
                            yyy = y + ke_y[huong];
                            if (-1 < xxx && xxx < 9 && -1 < yyy && yyy < 10 && (trang_thai_co[xxx][yyy] < 0 || trang_thai_co[xxx][yyy] > 15)) {
                                incNuoc(toix, toiy, xxx, yyy);
                            }
                        }
                    }
                    break;

                case 7:	// quan xe
                case 8:
                    // Four rays: each empty square is added and the ray goes on; the first
                    // occupied square ends the ray and is added only if it holds an enemy.
                    x = xx - 1;
                    y = yy;
                    while (x >= 0) {
                        if (trang_thai_co[x][y] < 0) {
                            incNuoc(toix, toiy, x, y);
                        }
                        if (trang_thai_co[x][y] < 0) {
                            x--;
                        } else {
                            if (trang_thai_co[x][y] > 15) {
                                incNuoc(toix, toiy, x, y);
                            }
                            break;
                        }
                    }
                    x = xx + 1;
                    y = yy;
                    while (x < 9) {
                        if (trang_thai_co[x][y] < 0) {
                            incNuoc(toix, toiy, x, y);
                        }
                        if (trang_thai_co[x][y] < 0) {
                            x++;
                        } else {
                            if (trang_thai_co[x][y] > 15) {
                                incNuoc(toix, toiy, x, y);
                            }
                            break;
                        }
                    }
                    x = xx;
                    y = yy - 1;
                    while (y >= 0) {
                        if (trang_thai_co[x][y] < 0) {
                            incNuoc(toix, toiy, x, y);
                        }
                        if (trang_thai_co[x][y] < 0) {
                            y--;
                        } else {
                            if (trang_thai_co[x][y] > 15) {
                                incNuoc(toix, toiy, x, y);
                            }
                            break;
                        }
                    }
                    x = xx;
                    y = yy + 1;
                    while (y < 10) {
                        if (trang_thai_co[x][y] < 0) {
                            incNuoc(toix, toiy, x, y);
                        }
                        if (trang_thai_co[x][y] < 0) {
                            y++;
                        } else {
                            if (trang_thai_co[x][y] > 15) {
                                incNuoc(toix, toiy, x, y);
                            }
                            break;
                        }
                    }
                    break;

                case 9:	//quan phao
                case 10:
                    // Per ray, the run of empty squares is added as plain moves; then the first
                    // piece met is jumped and the scan continues over empties to the next piece,
                    // added only if it is an enemy. E.g. along +y from (0,0) with pieces on (0,3)
                    // and an enemy on (0,6), the targets are (0,1), (0,2) and (0,6).
                    x = xx - 1;
                    y = yy;
                    while (x >= 0 && trang_thai_co[x][y] < 0) {
                        incNuoc(toix, toiy, x, y);
                        x--;
                    }
                    // Steps past the jumped piece; if the first loop stopped at the edge, x is now
                    // negative and the next loop does not run.
                    x--;
                    while (x >= 0) {
                        if (trang_thai_co[x][y] < 0) {
                            x--;
                        } else {
                            if (trang_thai_co[x][y] > 15) {
                                incNuoc(toix, toiy, x, y);
                            }
                            break;
                        }
                    }

                    x = xx + 1;
                    y = yy;
                    while (x < 9 && trang_thai_co[x][y] < 0) {
                        incNuoc(toix, toiy, x, y);
                        x++;
                    }
                    x++;
                    while (x < 9) {
                        if (trang_thai_co[x][y] < 0) {
                            x++;
                        } else {
                            if (trang_thai_co[x][y] > 15) {
                                incNuoc(toix, toiy, x, y);
                            }
                            break;
                        }
                    }

                    x = xx;
                    y = yy - 1;
                    while (y >= 0 && trang_thai_co[x][y] < 0) {
                        incNuoc(toix, toiy, x, y);
                        y--;
                    }
                    y--;
                    while (y >= 0) {
                        if (trang_thai_co[x][y] < 0) {
                            y--;
                        } else {
                            if (trang_thai_co[x][y] > 15) {
                                incNuoc(toix, toiy, x, y);
                            }
                            break;
                        }
                    }

                    x = xx;
                    y = yy + 1;
                    while (y < 10 && trang_thai_co[x][y] < 0) {
                        incNuoc(toix, toiy, x, y);
                        y++;
                    }
                    y++;
                    while (y < 10) {
                        if (trang_thai_co[x][y] < 0) {
                            y++;
                        } else {
                            if (trang_thai_co[x][y] > 15) {
                                incNuoc(toix, toiy, x, y);
                            }
                            break;
                        }
                    }
                    break;

                default:// quan tot
                    // Past y 4 the piece may step +x, +y or -x (offsets 0..2); before that only
                    // one row forward. In the else branch yy is at most 4, so y+1 stays on the
                    // board.
                    if (yy > 4) {
                        for (int ij = 0; ij < 3; ij++) {
                            x = xx + ke_x[ij];
                            y = yy + ke_y[ij];
                            if (-1 < x && x < 9 && -1 < y && y < 10 && (trang_thai_co[x][y] < 0 || trang_thai_co[x][y] > 15)) {
                                incNuoc(toix, toiy, x, y);
                            }
                        }
                    } else {
                        x = xx;
                        y = yy + 1;
                        if (trang_thai_co[x][y] < 0 || trang_thai_co[x][y] > 15) {
                            incNuoc(toix, toiy, x, y);
                        }
                    }
                    break;
            }
        } else {// doi khac side==1
            // Same rules mirrored for ids 16..31: area x 3..5, y 7..9 with centre (4,8), middle
            // squares for kinds 3 and 4 in y 5..9, and kinds 11..15 moving toward y 0.
            switch (army) {
                case 0:	// quan tuong
                    for (int ij = 0; ij < 4; ij++) {
                        x = xx + ke_x[ij];
                        y = yy + ke_y[ij];
                        if (2 < x && x < 6 && 6 < y && y < 10 && trang_thai_co[x][y] < 16) {
                            incNuoc(toix, toiy, x, y);
                        }
                    }
                    // Same file check against id 0, scanning the rows strictly between id 0 and id
                    // 16.
                    if (xx == Coordinate_x[0]) {// hai tuong doi dau
                        incNuoc(toix, toiy, Coordinate_x[0], Coordinate_y[0]);	//an tuong
                        for (int ij = Coordinate_y[0] + 1; ij < Coordinate_y[16]; ij++) {
                            if (trang_thai_co[xx][ij] >= 0) {
                                toix[0]--;
                                break;
                            }
                        }
                    }

                    break;

                case 1:	// quan si
                case 2:
                    // Here 4*8 = 32 singles out the centre (4,8).
                    if (xx * yy == 32) {
                        for (int ij = 4; ij < 8; ij++) {
                            x = xx + ke_x[ij];
                            y = yy + ke_y[ij];
                            if (trang_thai_co[x][y] < 16) {
                                incNuoc(toix, toiy, x, y);
                            }
                        }
                    } else {
                        if (trang_thai_co[4][8] < 16) {
                            incNuoc(toix, toiy, 4, 8);
                        }
                    }
                    break;

                case 3:	// quan tinh
                case 4:
                    for (int ij = 4; ij < 8; ij++) {
                        x = xx + ke_x[ij];
                        y = yy + ke_y[ij];
                        if (-1 < x && x < 9 && 4 < y && y < 10 && trang_thai_co[x][y] < 0) {
                            x += ke_x[ij];
                            y += ke_y[ij];
                            if (trang_thai_co[x][y] < 16) {
                                incNuoc(toix, toiy, x, y);
                            }
                        }
                    }
                    break;

                case 5:	// quan ma
                case 6:
                    for (int ij = 0; ij < 4; ij++) {
                        x = xx + ke_x[ij];
                        y = yy + ke_y[ij];
                        if (-1 < x && x < 9 && -1 < y && y < 10 && trang_thai_co[x][y] < 0) {

                            int huong = ij + 4;
                            int xxx = x + ke_x[huong];
                            int yyy = y + ke_y[huong];
                            if (-1 < xxx && xxx < 9 && -1 < yyy && yyy < 10 && trang_thai_co[xxx][yyy] < 16) {
                                incNuoc(toix, toiy, xxx, yyy);

                            }
                            huong = (ij + 1) % 4 + 4;
                            xxx = x + ke_x[huong];
                            yyy = y + ke_y[huong];
                            if (-1 < xxx && xxx < 9 && -1 < yyy && yyy < 10 && trang_thai_co[xxx][yyy] < 16) {
                                incNuoc(toix, toiy, xxx, yyy);
                            }
                        }
                    }
                    break;

                case 7:	// quan xe
                case 8:
                    x = xx - 1;
                    y = yy;
                    while (x >= 0) {
                        if (trang_thai_co[x][y] < 0) {
                            incNuoc(toix, toiy, x, y);
                        }
                        if (trang_thai_co[x][y] < 0) {
                            x--;
                        } else {
                            if (trang_thai_co[x][y] < 16) {
                                incNuoc(toix, toiy, x, y);
                            }
                            break;
                        }
                    }
                    x = xx + 1;
                    y = yy;
                    while (x < 9) {
                        if (trang_thai_co[x][y] < 0) {
                            incNuoc(toix, toiy, x, y);
                        }
                        if (trang_thai_co[x][y] < 0) {
                            x++;
                        } else {
                            if (trang_thai_co[x][y] < 16) {
                                incNuoc(toix, toiy, x, y);
                            }
                            break;
                        }
                    }
                    x = xx;
                    y = yy - 1;
                    while (y >= 0) {
                        if (trang_thai_co[x][y] < 0) {
                            incNuoc(toix, toiy, x, y);
                        }
                        if (trang_thai_co[x][y] < 0) {
                            y--;
                        } else {
                            if (trang_thai_co[x][y] < 16) {
                                incNuoc(toix, toiy, x, y);
                            }
                            break;
                        }
                    }
                    x = xx;
                    y = yy + 1;
                    while (y < 10) {
                        if (trang_thai_co[x][y] < 0) {
                            incNuoc(toix, toiy, x, y);
                        }
                        if (trang_thai_co[x][y] < 0) {
                            y++;
                        } else {
                            if (trang_thai_co[x][y] < 16) {
                                incNuoc(toix, toiy, x, y);
                            }
                            break;
                        }
                    }
                    break;

                case 9:	//quan phao
                case 10:
                    x = xx - 1;
                    y = yy;
                    while (x >= 0 && trang_thai_co[x][y] < 0) {
                        incNuoc(toix, toiy, x, y);
                        x--;
                    }
                    x--;
                    while (x >= 0) {
                        if (trang_thai_co[x][y] < 0) {
                            x--;
                        } else {
                            if (trang_thai_co[x][y] < 16) {
                                incNuoc(toix, toiy, x, y);
                            }
                            break;
                        }
                    }

                    x = xx + 1;
                    y = yy;
                    while (x < 9 && trang_thai_co[x][y] < 0) {
                        incNuoc(toix, toiy, x, y);
                        x++;
                    }
                    x++;
                    while (x < 9) {
                        if (trang_thai_co[x][y] < 0) {
                            x++;
                        } else {
                            if (trang_thai_co[x][y] < 16) {
                                incNuoc(toix, toiy, x, y);
                            }
                            break;
                        }
                    }

                    x = xx;
                    y = yy - 1;
                    while (y >= 0 && trang_thai_co[x][y] < 0) {
                        incNuoc(toix, toiy, x, y);
                        y--;
                    }
                    y--;
                    while (y >= 0) {
                        if (trang_thai_co[x][y] < 0) {
                            y--;
                        } else {
                            if (trang_thai_co[x][y] < 16) {
                                incNuoc(toix, toiy, x, y);
                            }
                            break;
                        }
                    }

                    x = xx;
                    y = yy + 1;
                    while (y < 10 && trang_thai_co[x][y] < 0) {
                        incNuoc(toix, toiy, x, y);
                        y++;
                    }
                    y++;
                    while (y < 10) {
                        if (trang_thai_co[x][y] < 0) {
                            y++;
                        } else {
                            if (trang_thai_co[x][y] < 16) {
                                incNuoc(toix, toiy, x, y);
                            }
                            break;
                        }
                    }
                    break;

                default:// quan tot
                    // Past y 4 on this side: offsets 0, 2 and 3 are +x, -x and -y; offset 1 (+y,
                    // backward for this side) is skipped.
                    if (yy < 5) {
                        for (int ij = 0; ij < 4; ij++) {
                            if (ij == 1) {
                                continue;
                            }
                            x = xx + ke_x[ij];
                            y = yy + ke_y[ij];
                            if (-1 < x && x < 9 && -1 < y && y < 10 && trang_thai_co[x][y] < 16) {
                                incNuoc(toix, toiy, x, y);
                            }
                        }
                    } else {
                        x = xx;
                        y = yy - 1;
                        if (trang_thai_co[x][y] < 16) {
                            incNuoc(toix, toiy, x, y);
                        }
                    }
                    break;
            }

        }
    }

    /**
     * Builds the internal board from ban_q so the side searched first is always ids 16..31, then
     * rebuilds the coordinate and live tables from the result.
     */
    void khoiTri(int[][] ban_q) {

        if (side_yard == 0) {// lat ban co theo truc tung
            for (int i = 0; i < 9; i++) {
                for (int j = 0; j < 10; j++) {
                    // Rows are mirrored, y becoming 9-y, with ids unchanged; e.g. ban_q[4][0]
                    // lands at [4][9].
                    trang_thai_co[i][j] = ban_q[i][9 - j];
                }
            }
        } else {
            // doi mau quan: quan 0..15 thanh 16..31 va nguoc lai
            for (int i = 0; i < 9; i++) {
                for (int j = 0; j < 10; j++) {
                    trang_thai_co[i][j] = ban_q[i][j];
                    if (trang_thai_co[i][j] >= 0) {
                        // Swaps the sides without moving anything: 3 becomes 19 and 20 becomes 4,
                        // while empty cells stay negative.
                        trang_thai_co[i][j] = (trang_thai_co[i][j] + 16) % 32;
                    }
                }
            }
        }

        // Every id starts dead, so ids absent from the board stay captured; each piece found then
        // records its square and is marked live.
        for (int i = 0; i < 32; i++) {
            live[i] = 0;
        }
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 10; j++) {
                int army = trang_thai_co[i][j];
                if (army >= 0) {
                    Coordinate_x[army] = i;
                    Coordinate_y[army] = j;
                    live[army] = 1;
                }
            }
        }
    }

    /**
     * The id returned is the internal one, so with side_yard 1 it differs from the caller's id by
     * 16 modulo 32.
     */
    int chon_Quan() { // chon_Quan,vi_trix,vi_triy tra ve quan di,vi tri den
        return bestq;
    }

    int chon_Vi_Trix() {
        return bestx;
    }

    /**
     * Undoes khoiTri's y mirror for side_yard 0, e.g. internal 2 becomes 7.
     */
    int chon_Vi_Triy() {
        if (side_yard == 1) {
            return besty;
        } else {
            return 9 - besty;
        }
    }

    /**
     * Origin x of the chosen piece: every piece is back on its origin after the search, so its
     * coordinates still give where it starts.
     */
    int chon_X() {
        return Coordinate_x[bestq];
    }

    /**
     * Origin y, mirrored back for side_yard 0 like chon_Vi_Triy.
     */
    int chon_Y() {
        if (side_yard == 1) {
            return Coordinate_y[bestq];
        } else {
            return 9 - Coordinate_y[bestq];
        }
    }

    /**
     * Root score from the viewpoint of ids 16..31.
     */
    int best_value() {
        return best_value;
    }

    /**
     * Name of the piece kind id%16; kinds 11..15 all fall through to the default.
     */
    String Co(int i) {
        switch (i % 16) {

            case 0:
                return "Tuong";

            case 1:
            case 2:
                return "Sy";

            case 3:
            case 4:
                return "tinh";

            case 5:
            case 6:
                return "ma";

            case 7:
            case 8:
                return "xe";

            case 9:
            case 10:
                return "Phao";

            default:
                return "tot";

        }
    }

    /**
     * Prints one square as "x y".
     */
    void ghi(int xx, int yy) {
        System.out.println(xx + " " + yy);
    }

    /**
     * Prints a from-square and a to-square on one line.
     */
    void ghi(int xx, int yy, int x, int y) {
        System.out.println(xx + " " + yy + " " + x + " " + y);
    }

}
