/*
 * Plain JUnit tests, run without Robolectric, of Vasi's static functions: splitting PGN
 * collections, taking out the FEN and the moves, playing SAN moves on a FEN, describing positions,
 * naming board images and building the spoken phrases. A local assertThrows matches text in the
 * exception's toString, and Vasi's messages carry the function name and its input, so a test can
 * tell which function rejected which input. The last test runs every function over both shipped
 * asset files, checks that each level holds 50 puzzles and that no two of the 1000 puzzles share a
 * board.
 */
package com.example.dimos.blindfoldchesstraining;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Test;

/** The PGN, FEN and speech rules of Vasi that every puzzle screen rests on. */
public class VasiTest {

    /**
     * The standard starting position; apomonoseFENapoPGN returns it for a game with no FEN tag.
     */
    private static final String START = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1";

    /**
     * fail throws an AssertionError, which is an Error and not an Exception, so the catch below
     * does not swallow it and a call that throws nothing fails the test.
     */
    private static void assertThrows(String message, Callable<?> call) {
        try {
            call.call();
            fail("no exception: " + message);
        } catch (Exception e) {
            // toString holds both the class name and the message, so either can be matched, as
            // with "StringIndexOutOfBounds" below.
            assertTrue(e.toString(), e.toString().contains(message));
        }
    }

    @Test
    public void readsPgnCollectionsAndMoveText() throws Exception {
        // Split after every result token; each game gets " *\n"; the piece after the last result is dropped.
        List<String> games = Vasi.hwrisePGNs("1. e4 e5 1-0\n\n[FEN \"4k3/8/8/8/8/8/8/4K3 w - - 0 1\"]\n1. Kd2 0-1\n\n1. c4 *\n");
        // The space before each result stays, giving two spaces before the "*", and the blank
        // lines after the first result begin the second game.
        assertEquals(Arrays.asList("1. e4 e5  *\n", "\n[FEN \"4k3/8/8/8/8/8/8/4K3 w - - 0 1\"]\n1. Kd2  *\n"), games);
        // Text with no result at all is rejected, with the function's name in the message.
        assertThrows("hwrisePGNs", () -> Vasi.hwrisePGNs("1. e4 e5"));

        assertEquals("4k3/8/8/8/8/8/8/4K3 w - - 0 1", Vasi.apomonoseFENapoPGN(games.get(1)));
        assertEquals(START, Vasi.apomonoseFENapoPGN(games.get(0)));
        // Move numbers and "1..." are dropped; a number written against its move takes the move with it.
        assertEquals(Arrays.asList("Rxa2", "Qh7#"), Vasi.apomonoseKiniseisApoPGN("[FEN \"x\"]\n1... Rxa2 2. Qh7# *\n"));
        assertEquals(Arrays.asList("e5", "Nf3"), Vasi.apomonoseKiniseisApoPGN("\n1.e4 e5 2. Nf3 *"));
        // A move text that never reaches a "*" runs off the end of the string.
        assertThrows("StringIndexOutOfBounds", () -> Vasi.apomonoseKiniseisApoPGN("\n1. e4 e5"));
        // A move number with no move after it is rejected by the function itself.
        assertThrows("apomonoseKiniseisApoPGN", () -> Vasi.apomonoseKiniseisApoPGN("\n1. *"));
    }

    @Test
    public void playsMovesAsPgnWritesThem() throws Exception {
        // After castling the mover's castling rights are gone and the halfmove clock reads 1; the
        // full move number goes up only after Black moves, 1 to 2 in the next case.
        assertEquals("r3k2r/8/8/8/8/8/8/R4RK1 b kq - 1 1", Vasi.pareFENmetaTinKinisi("r3k2r/8/8/8/8/8/8/R3K2R w KQkq - 0 1", "O-O"));
        assertEquals("2kr3r/8/8/8/8/8/8/R3K2R w KQ - 1 2", Vasi.pareFENmetaTinKinisi("r3k2r/8/8/8/8/8/8/R3K2R b KQkq - 0 1", "O-O-O"));
        // En passant: the target square d6 lets the e5 pawn take, and the d5 pawn disappears.
        assertEquals("4k3/8/3P4/8/8/8/8/4K3 b - - 0 1", Vasi.pareFENmetaTinKinisi("4k3/8/8/3pP3/8/8/8/4K3 w - d6 0 1", "exd6"));
        assertEquals("1Q2k3/8/8/8/8/8/8/4K3 b - - 0 1", Vasi.pareFENmetaTinKinisi("4k3/1P6/8/8/8/8/8/4K3 w - - 0 1", "b8=Q+"));
        assertEquals("R5k1/5ppp/8/8/8/8/5PPP/6K1 b - - 1 1", Vasi.pareFENmetaTinKinisi("6k1/5ppp/8/8/8/8/5PPP/R5K1 w - - 0 1", "Ra8#"));
        // The check mark is part of the move, and a disambiguation that the position does not need is accepted.
        assertThrows("pareFENmetaTinKinisi", () -> Vasi.pareFENmetaTinKinisi("6k1/5ppp/8/8/8/8/5PPP/R5K1 w - - 0 1", "Ra8"));
        assertEquals("r3k3/3n4/8/8/8/8/8/4K3 w - - 1 2", Vasi.pareFENmetaTinKinisi("rn2k3/8/8/8/8/8/8/4K3 b - - 0 1", "Nbd7"));
        assertThrows("pareFENmetaTinKinisi", () -> Vasi.pareFENmetaTinKinisi("rn2k3/8/5n2/8/8/8/8/4K3 b - - 0 1", "Nd7"));
        // An illegal move is rejected with the FEN and the move in the message.
        assertThrows("pareFENmetaTinKinisi " + START + " Ke2", () -> Vasi.pareFENmetaTinKinisi(START, "Ke2"));

        String pgn = "\n1. e4 e5 2. Nf3 *\n";
        // Index -1 is the position before any move; index i is the position after move i, counting
        // from 0.
        assertEquals(START, Vasi.pareFenMetaTonDeikti(pgn, -1));
        assertEquals("rnbqkbnr/pppppppp/8/8/4P3/8/PPPP1PPP/RNBQKBNR b KQkq e3 0 1", Vasi.pareFenMetaTonDeikti(pgn, 0));
        assertEquals("rnbqkbnr/pppp1ppp/8/4p3/4P3/5N2/PPPP1PPP/RNBQKB1R b KQkq - 1 2", Vasi.pareFenMetaTonDeikti(pgn, 2));
        // The PGN has three moves, so index 3 is past the end.
        assertThrows("IndexOutOfBounds", () -> Vasi.pareFenMetaTonDeikti(pgn, 3));
    }

    @Test
    public void describesPositionsSideToMoveFirstInPieceOrder() throws Exception {
        String board = "r3k2r/pp6/8/8/8/2B5/1P3N2/Q3K2R ";
        // Pieces come king, pawn, knight, bishop, rook, queen, and within one kind by square, a1
        // to h8, so Pa7 comes before Pb7 and Ra8 before Rh8.
        assertEquals("White to play\nWhite pieces: Ke1, Pb2, Nf2, Bc3, Rh1, Qa1\nBlack pieces: Ke8, Pa7, Pb7, Ra8, Rh8",
                Vasi.perigrafiThesis(board + "w - - 0 1"));
        assertEquals("Black to play\nBlack pieces: Ke8, Pa7, Pb7, Ra8, Rh8\nWhite pieces: Ke1, Pb2, Nf2, Bc3, Rh1, Qa1",
                Vasi.perigrafiThesis(board + "b - - 0 1"));
        // Six White and five Black pieces.
        assertEquals(11, Vasi.plithosKomatiwn(board + "w - - 0 1"));
        assertThrows("plithosKomatiwn", () -> Vasi.plithosKomatiwn("8/8/8/8/8/8/8/8 w - - 0 1"));
        assertThrows("theseisLeykwnKomatiwn", () -> Vasi.perigrafiThesis("4k3/8/8/8/8/8/8/8 b - - 0 1"));
        assertThrows("theseisMavrwnKomatiwn", () -> Vasi.perigrafiThesis("8/8/8/8/8/8/8/4K3 w - - 0 1"));

        // Board images: row 0 is rank 1 and a1 is a dark square; the frame runs round it.
        String[][] pieces = Vasi.alphaKommatia(START);
        // Indexes are [rank][file]: a1, e1, d8, h7 and the empty d4.
        assertEquals("alpha_wr alpha_wk alpha_bq alpha_bp keno",
                pieces[0][0] + " " + pieces[0][4] + " " + pieces[7][3] + " " + pieces[6][7] + " " + pieces[3][3]);
        String[][] board10 = Vasi.alphaSkakiera();
        // The frame takes index 0 and 9 on both axes, so a1 is [1][1], and [0][1] and [8][0] are
        // frame squares beside the board.
        assertEquals("alpha_1_ alpha_0_ alpha_a alpha_8 alpha_t_r",
                board10[1][1] + " " + board10[1][2] + " " + board10[0][1] + " " + board10[8][0] + " " + board10[9][9]);
    }

    @Test
    public void speaksMovesAndPuzzlesPhraseByPhrase() throws Exception {
        // Each word of a move becomes its own phrase part, with ", " after each, the last
        // included.
        assertEquals("Knight, takes, E, 5, check, ", Vasi.omiliaKinisis("Nxe5+"));
        assertEquals("E, 8, promotes to, Queen, checkmate, ", Vasi.omiliaKinisis("e8=Q#"));
        assertEquals("Castle, queen side, ", Vasi.omiliaKinisis("O-O-O"));
        // Castling with a check sign and moves with annotation marks are rejected, the move named
        // in the message.
        assertThrows("omiliaKinisis O-O+", () -> Vasi.omiliaKinisis("O-O+"));
        assertThrows("omiliaKinisis Nf3!", () -> Vasi.omiliaKinisis("Nf3!"));

        // The position after the first move, side to move first, pieces by kind and then by board order.
        assertEquals(Arrays.asList("Black to play", "Black pieces", "King, G, 8, ", "Pawn, F, 7, ", "Pawn, G, 7, ", "Rook, A, 8, ",
                        "White pieces", "King, G, 1, ", "Pawn, G, 2, ", "Pawn, F, 3, ", "Best Move", "Rook, A, 1, check, "),
                Vasi.parousiasiThesewn("[FEN \"r5k1/5pp1/8/8/8/8/5PP1/6K1 w - - 0 1\"]\n1. f3 Ra1+ *\n"));
        // Pawn moves name only the square; after the shown moves come "Best Move" and the answer.
        assertEquals(Arrays.asList("First Moves", "E, 4, ", "E, 5, ", "Best Move", "Knight, F, 3, "),
                Vasi.parousiasiKinisewn("\n1. e4 e5 2. Nf3 *\n"));
        // The last move, the answer, is left out; move numbers are joined to their moves and a
        // space follows each move.
        assertEquals("First Moves\n1.e4 e5 2.Nf3 Nc6 ", Vasi.perigrafiKinisewn("\n1. e4 e5 2. Nf3 Nc6 3. Bb5 *\n"));
    }

    /** Every shipped puzzle gives its description, solution board, best move and phrases. */
    @Test
    public void everyShippedPuzzleWorks() throws Exception {
        // Only the board field of each FEN is kept, so two puzzles count as alike when their
        // boards match even if the other fields differ.
        Set<String> positions = new HashSet<>();
        // Indexed by the number of half moves; 21 slots take counts up to 20, and a longer game
        // would throw.
        int[] openings = new int[21];
        for (String pgn : asset("opening_puzzles.pgn")) {
            List<String> moves = Vasi.apomonoseKiniseisApoPGN(pgn);
            openings[moves.size()]++;
            Vasi.perigrafiKinisewn(pgn);
            // The position before the last half move, which is the answer.
            String before = Vasi.pareFenMetaTonDeikti(pgn, moves.size() - 2);
            positions.add(before.split(" ")[0]);
            Vasi.alphaKommatia(Vasi.pareFENmetaTinKinisi(before, moves.get(moves.size() - 1)));
            Vasi.parousiasiKinisewn(pgn);
        }
        int[] endgames = new int[15];
        for (String pgn : asset("endgame_puzzles.pgn")) {
            // Index 0 is the puzzle position, after the first move of the PGN.
            String fen = Vasi.pareFenMetaTonDeikti(pgn, 0);
            endgames[Vasi.plithosKomatiwn(fen)]++;
            Vasi.perigrafiThesis(fen);
            positions.add(fen.split(" ")[0]);
            // The best move is the second move of the PGN.
            Vasi.alphaKommatia(Vasi.pareFENmetaTinKinisi(fen, Vasi.apomonoseKiniseisApoPGN(pgn).get(1)));
            Vasi.parousiasiThesewn(pgn);
        }
        int[] fifty = new int[10];
        Arrays.fill(fifty, 50);
        assertArrayEquals(fifty, Arrays.copyOfRange(openings, 11, 21));
        assertArrayEquals(fifty, Arrays.copyOfRange(endgames, 5, 15));
        // 500 opening and 500 endgame puzzles, all with different boards.
        assertEquals("no two puzzles alike", 1000, positions.size());
    }

    private static List<String> asset(String name) throws Exception {
        // The path is relative to the working directory, so the test expects to run from the
        // module root.
        return new ArrayList<>(Vasi.hwrisePGNs(new String(Files.readAllBytes(Paths.get("src/main/assets", name)), StandardCharsets.UTF_8)));
    }
}
