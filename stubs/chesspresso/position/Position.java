/*
 * Stand-in for chesspresso.position.Position of the Chesspresso library, which no registry serves.
 * It holds only the members that Vasi calls and hands the chess work on to org.alcibiade:chess.
 */
package chesspresso.position;

import chesspresso.move.Move;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Set;
import org.alcibiade.chess.model.ChessBoardCoord;
import org.alcibiade.chess.model.ChessMovePath;
import org.alcibiade.chess.model.ChessPiece;
import org.alcibiade.chess.model.ChessPieceType;
import org.alcibiade.chess.model.ChessPosition;
import org.alcibiade.chess.model.ChessSide;
import org.alcibiade.chess.persistence.FenMarshallerImpl;
import org.alcibiade.chess.persistence.PgnMarshaller;
import org.alcibiade.chess.persistence.PgnMarshallerImpl;
import org.alcibiade.chess.persistence.PositionMarshaller;
import org.alcibiade.chess.rules.ChessHelper;
import org.alcibiade.chess.rules.ChessRules;
import org.alcibiade.chess.rules.ChessRulesImpl;

public class Position
{
    private static final ChessRules RULES = new ChessRulesImpl();
    private static final PositionMarshaller FEN = new FenMarshallerImpl();
    private static final PgnMarshaller PGN = new PgnMarshallerImpl(RULES);
    // Chesspresso's piece codes: 0 for an empty square, then knight, bishop, rook, queen, pawn, king.
    private static final List<ChessPieceType> PIECES = Arrays.asList(null, ChessPieceType.KNIGHT, ChessPieceType.BISHOP,
            ChessPieceType.ROOK, ChessPieceType.QUEEN, ChessPieceType.PAWN, ChessPieceType.KING);

    private ChessPosition position;
    private final Deque<ChessPosition> previous = new ArrayDeque<>();
    private final Deque<Move> moves = new ArrayDeque<>();

    public Position(String fen)
    {
        position = FEN.convertStringToPosition(fen);
    }

    // 0 when White is to move, 1 when Black is.
    public int getToPlay()
    {
        return position.getNextPlayerTurn() == ChessSide.WHITE ? 0 : 1;
    }

    // Squares are numbered file + 8 * rank: a1 = 0, h1 = 7, a8 = 56. -1 for an empty square.
    public int getColor(int sqi)
    {
        ChessPiece piece = position.getPiece(new ChessBoardCoord(sqi));
        return piece == null ? -1 : piece.getSide() == ChessSide.WHITE ? 0 : 1;
    }

    public int getPiece(int sqi)
    {
        ChessPiece piece = position.getPiece(new ChessBoardCoord(sqi));
        return piece == null ? 0 : PIECES.indexOf(piece.getType());
    }

    // Each legal move as from + 64 * to. A pawn that reaches the last rank becomes a queen.
    public short[] getAllMoves()
    {
        Set<ChessMovePath> paths = RULES.getAvailableMoves(position);
        short[] codes = new short[paths.size()];
        int i = 0;
        for (ChessMovePath path : paths)
        {
            codes[i++] = (short) (path.getSource().getOffset() + 64 * path.getDestination().getOffset());
        }
        return codes;
    }

    public void doMove(short move)
    {
        ChessMovePath path = new ChessMovePath(new ChessBoardCoord(move % 64), new ChessBoardCoord(move / 64), ChessPieceType.QUEEN);
        moves.push(new Move(PGN, position, path));
        previous.push(position);
        position = ChessHelper.applyMoveAndSwitch(RULES, position, path);
    }

    public Move getLastMove()
    {
        return moves.peek();
    }

    public void undoMove()
    {
        moves.pop();
        position = previous.pop();
    }

    public String getFEN()
    {
        return FEN.convertPositionToString(position);
    }
}
