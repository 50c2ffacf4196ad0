/*
 * Stand-in for chesspresso.move.Move of the Chesspresso library, which no registry serves.
 * It holds only the member that Vasi calls and hands the chess work on to org.alcibiade:chess.
 */
package chesspresso.move;

import org.alcibiade.chess.model.ChessMovePath;
import org.alcibiade.chess.model.ChessPosition;
import org.alcibiade.chess.persistence.PgnMarshaller;

public class Move
{
    private final PgnMarshaller pgn;
    private final ChessPosition before;
    private final ChessMovePath path;
    private String san;

    public Move(PgnMarshaller pgn, ChessPosition before, ChessMovePath path)
    {
        this.pgn = pgn;
        this.before = before;
        this.path = path;
    }

    // The move as PGN writes it ("Nbd7", "exd5", "O-O", "e8=Q+", "Qh7#"), worked out on first use.
    public String getSAN()
    {
        if (san == null) san = pgn.convertMoveToPgn(before, path);
        return san;
    }
}
